/*
 * Carries one contract's lead-in text, link text and url, and makes it Parcelable.
 */
package com.solnorix.plugin.loan.hxbank.ten.model

import android.os.Parcel
import android.os.Parcelable

data class ContractModel(
    var preText: String?,
    var text: String?,
    var url: String?
) : Parcelable {
    /**
     * Fields are written in constructor order, and createFromParcel reads them back in the same
     * order, so reordering either side shifts every value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(preText)
        parcel.writeString(text)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<ContractModel> {
        override fun createFromParcel(parcelIn: Parcel): ContractModel? {
            return ContractModel(
                parcelIn.readString(),
                parcelIn.readString(),
                parcelIn.readString()
            )
        }

        override fun newArray(size: Int): Array<ContractModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContractModel> = ParcelCreator()
    }
}
