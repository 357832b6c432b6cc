/*
 * Holds data that Gson fills in under the SerializedName keys, and lets it travel between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must always be changed
 * together. The nested lists of LabelModel and the list of ContractModel are passed to those
 * types' own parcel code, with a presence int before each element. equals, hashCode and toString
 * are written by hand and cover all ten fields, including the private useDataTips.
 */
package com.solnorix.plugin.loan.hxbank.ten.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

data class TenElementsModel(
    @SerializedName(value = "enableUseDataTips")
    private val useDataTips: String? = null,
    @SerializedName(value = "contentList")
    val contentList: List<List<LabelModel?>?>? = null,
    @SerializedName(value = "inValidContent")
    val invalidContent: String? = null,
    @SerializedName(value = "infoComplete")
    val infoComplete: Boolean? = null,
    @SerializedName(value = "trafficTitle")
    val trafficTitle: String? = null,
    @SerializedName(value = "warningTips")
    val warningTips: String? = null,
    @SerializedName(value = "validContent")
    val validContent: String? = null,
    @SerializedName(value = "windowText")
    val windowText: String? = null,
    @SerializedName(value = "windowUrl")
    val windowUrl: String? = null,
    @SerializedName(value = "contractList")
    val contractList: List<ContractModel?>? = null
) : Parcelable {

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Paired Matrix trace markers: each i call has a matching o call in reverse order before
        // the method returns, and every method below follows the same pairing.
        AppMethodBeat.i(2317)
        AppMethodBeat.i(667586)
        // Every nullable value is preceded by a 1/0 presence flag
        with(parcel) {
            // Strings go through writeString, which records null itself, so they get no separate
            // flag. The order of writes here is the wire format and must match createFromParcel
            // exactly.
            writeString(useDataTips)
            // A list keeps null and empty apart: null writes 0, and an empty list writes 1 then
            // size 0. For example, [[label], null] writes 1, 2, 1, 1, 1, the label's bytes, then
            // 0.
            writeInt(if (contentList != null) 1 else 0)
            contentList?.apply {
                // this@with names the Parcel explicitly, because inside apply the list is the
                // nearest receiver.
                this@with.writeInt(contentList.size)
                contentList.forEach {
                    this@with.writeInt(if (it != null) 1 else 0)
                    it?.apply {
                        this@with.writeInt(it.size)
                        it.forEach {
                            this@with.writeInt(if (it != null) 1 else 0)
                            // Each label writes its own fields, and LabelModel.CREATOR in
                            // createFromParcel must consume exactly these bytes.
                            it?.writeToParcel(this@with, 0)
                        }
                    }
                }
            }
            writeString(invalidContent)
            // A Boolean? takes two ints: a presence flag, then 1 for true or 0 for false, so null,
            // false and true stay distinct.
            writeInt(if (infoComplete != null) 1 else 0)
            infoComplete?.let {
                writeInt(if (it) 1 else 0)
            }
            writeString(trafficTitle)
            writeString(warningTips)
            writeString(validContent)
            writeString(windowText)
            writeString(windowUrl)
            writeInt(if (contractList != null) 1 else 0)
            contractList?.apply {
                this@with.writeInt(contractList.size)
                contractList.forEach {
                    this@with.writeInt(if (it != null) 1 else 0)
                    it?.apply {
                        // Must write exactly what ContractModel.CREATOR consumes when reading, or
                        // the elements after it would be misread.
                        writeToParcel(this@with, 0)
                    }
                }
            }
        }
        AppMethodBeat.o(667586)
        AppMethodBeat.o(2317)
    }

    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(2316)
        AppMethodBeat.i(667585)

        // Structural equality over all ten fields. Lists compare element by element through
        // List.equals, so LabelModel and ContractModel equality decides the result for the nested
        // data.
        val r = this === other || other is TenElementsModel
                && this.useDataTips == other.useDataTips
                && this.contentList == other.contentList
                && this.invalidContent == other.invalidContent
                && this.infoComplete == other.infoComplete
                && this.trafficTitle == other.trafficTitle
                && this.warningTips == other.warningTips
                && this.validContent == other.validContent
                && this.windowText == other.windowText
                && this.windowUrl == other.windowUrl
                && this.contractList == other.contractList

        AppMethodBeat.o(667585)
        AppMethodBeat.o(2316)
        return r
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(2315)
        AppMethodBeat.i(667584)

        // Starts at 0 and folds in each field as result*31+hash, with null counting as 0. All
        // fields null give 0, and a model whose only non-null field is an empty contractList gives
        // 1, since an empty List hashes to 1 and that field is folded in last.
        var result = 0
        result = result * 31 + (this.useDataTips?.hashCode() ?: 0)
        result = result * 31 + (this.contentList?.hashCode() ?: 0)
        result = result * 31 + (this.invalidContent?.hashCode() ?: 0)
        result = result * 31 + (this.infoComplete?.hashCode() ?: 0)
        result = result * 31 + (this.trafficTitle?.hashCode() ?: 0)
        result = result * 31 + (this.warningTips?.hashCode() ?: 0)
        result = result * 31 + (this.validContent?.hashCode() ?: 0)
        result = result * 31 + (this.windowText?.hashCode() ?: 0)
        result = result * 31 + (this.windowUrl?.hashCode() ?: 0)
        result = result * 31 + (this.contractList?.hashCode() ?: 0)

        AppMethodBeat.o(667584)
        AppMethodBeat.o(2315)
        return result
    }

    override fun toString(): String {
        AppMethodBeat.i(2314)
        AppMethodBeat.i(667583)

        // Prints the private field under the label enableUseDataTips and contentList under
        // fieldContentList, so these printed names differ from the property names.
        val r = "TenElementsModel(enableUseDataTips=$useDataTips, fieldContentList=$contentList, inValidContent=$invalidContent, infoComplete=$infoComplete, trafficTitle=$trafficTitle, warningTips=$warningTips, " +
                "validContent=$validContent, windowText=$windowText, windowUrl=$windowUrl, contractList=$contractList)"

        AppMethodBeat.o(667583)
        AppMethodBeat.o(2314)
        return r
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TenElementsModel?> = object : Parcelable.Creator<TenElementsModel?> {
            override fun createFromParcel(`in`: Parcel): TenElementsModel? {
                AppMethodBeat.i(1953)
                AppMethodBeat.i(666301)

                return TenElementsModel(
                    `in`.readString(),
                    fieldContentList@{
                        `in`.run {
                            // Inside run the Parcel is the receiver, so a bare readInt reads from
                            // in.
                            if (readInt() != 0) {
                                val contentListSize = readInt()
                                val contentList = arrayListOf<List<LabelModel?>?>()
                                repeat(contentListSize) {
                                    val subContentList = if (`in`.readInt() != 0) {
                                        val subContentListSize = `in`.readInt()
                                        arrayListOf<LabelModel?>().apply {
                                            repeat(subContentListSize) {
                                                add(if (`in`.readInt() != 0) {
                                                    LabelModel.CREATOR.createFromParcel(`in`)
                                                } else {
                                                    null
                                                })
                                            }
                                        }
                                    } else {
                                        null
                                    }
                                    contentList.add(subContentList)
                                }

                                contentList
                            } else {
                                null
                            }
                        }
                    }(),
                    `in`.readString(),
                    `in`.let {
                        // Reads the presence flag, then turns the value int back into a Boolean;
                        // any non-zero value becomes true.
                        if (it.readInt() != 0) {
                            it.readInt() != 0
                        } else {
                            null
                        }
                    },
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    contractList@{

                        `in`.run {
                            if (readInt() != 0) {
                                val contractListSize = readInt()
                                val contractList = arrayListOf<ContractModel?>()
                                repeat(contractListSize) {
                                    contractList.add(if (`in`.readInt() != 0) {
                                        ContractModel.CREATOR.createFromParcel(`in`)
                                    } else {
                                        null
                                    })
                                }
                                contractList
                            } else {
                                null
                            }
                        }

                    }()
                ).apply {
                    // The trace markers are closed inside apply, and return this exits
                    // createFromParcel from there with the built model.
                    AppMethodBeat.o(666301)
                    AppMethodBeat.o(1953)
                    return this
                }
            }

            override fun newArray(size: Int): Array<TenElementsModel?> {
                // Creates an array of the requested size, filled with null.
                return arrayOfNulls(size)
            }
        }
    }
}
