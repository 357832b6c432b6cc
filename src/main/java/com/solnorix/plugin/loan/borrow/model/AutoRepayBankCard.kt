/*
 * Holds the bank cards offered for automatic repayment, filled from JSON by Gson under the given
 * field names and passed between Android components as a Parcelable. The outer object writes its
 * three strings, then a list-presence flag, a card count and, for each card, a null flag followed
 * by that card's own fields written inline. Every reader must consume ints and strings in exactly
 * the order the matching writer produced them, or all later fields shift.
 */
package com.solnorix.plugin.loan.borrow.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Description 自动还款时绑定的银行卡
 */
data class AutoRepayBankCard(
    @SerializedName("funderId") val funderId: String? = null,
    @SerializedName("tips") val tips: String? = null,
    @SerializedName("recommendTips") val recommendTips: String? = null,
    @SerializedName("bankCardList") val bankCardList: List<BankCard?>? = null
) : Parcelable {

    /**
     * Among these fields, only mobile is declared var, so it can be reassigned after parsing.
     */
    data class BankCard(
        @SerializedName("bankLogoUrl") val bankLogoUrl: String? = null,
        @SerializedName("certNumMask") val certNumMask: String? = null,
        @SerializedName("bankCode") val bankCode: String? = null,
        @SerializedName("realNameMask") val realNameMask: String? = null,
        @SerializedName("bankCardNoMask") val bankCardNoMask: String? = null,
        @SerializedName("mobile") var mobile: String? = null,
        @SerializedName("commonCard") val commonCard: Boolean? = null,
        @SerializedName("bankCardName") val bankCardName: String? = null,
        @SerializedName("bankCardId") val bankCardId: String? = null,
        @SerializedName("tags") val tags: List<String>? = null
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<BankCard> {
            override fun createFromParcel(parcel: Parcel): BankCard {
                // Reads fields in the same order writeToParcel wrote them. For commonCard, a
                // leading 0 gives null, while 1 followed by 1 gives true.
                return BankCard(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList()
                )
            }

            /**
             * Gives the Android framework an empty typed array of the requested size.
             */
            override fun newArray(size: Int): Array<BankCard?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(bankLogoUrl)
            parcel.writeString(certNumMask)
            parcel.writeString(bankCode)
            parcel.writeString(realNameMask)
            parcel.writeString(bankCardNoMask)
            parcel.writeString(mobile)
            // The presence int lets a null commonCard be told apart from false. False writes 1,0,
            // while null writes only 0 with no second int, which matches the reader's takeIf.
            parcel.writeInt(if (commonCard != null) {
                1
            } else {
                0
            })
            commonCard?.let {
                parcel.writeInt(if (it) 1 else 0)
            }
            parcel.writeString(bankCardName)
            parcel.writeString(bankCardId)
            // Pairs with createStringArrayList in the reader, so null tags come back as null
            // rather than an empty list.
            parcel.writeStringList(tags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AutoRepayBankCard> {
        override fun createFromParcel(parcel: Parcel): AutoRepayBankCard {
            // A list flag of 0 gives a null list. Otherwise a count N is read, then N entries.
            // Each entry is a null flag plus the card's fields, so [card, null] is read from 1, 2,
            // 1, <card fields>, 0.
            return AutoRepayBankCard(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { MutableList<BankCard?>(parcel.readInt()) { _ ->
                        parcel.readInt().takeIf { it != 0 }?.let { _ -> BankCard.createFromParcel(parcel) }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<AutoRepayBankCard?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(funderId)
        parcel.writeString(tips)
        parcel.writeString(recommendTips)
        // Null and empty lists stay distinct. Null writes just 0, while empty writes 1, 0.
        bankCardList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { bankCard ->
                parcel.writeInt(if (bankCard != null) {
                    1
                } else {
                    0
                })
                // Writes the card's fields in place, so the reader calls BankCard.createFromParcel
                // at that same position.
                bankCard?.writeToParcel(parcel, 0)
            }
        } ?: kotlin.run {
            // No count follows this flag, which matches the reader skipping list creation.
            parcel.writeInt(0)
        }
    }
}
