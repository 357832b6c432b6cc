/*
 * Holds one reason option, a code plus display message, mapped from JSON by Gson names. It is
 * shown in a bottom sheet with the message as its title and can be passed in a Parcel.
 * writeToParcel and createFromParcel must keep the same order: code, then message.
 */
package com.solnorix.plugin.loan.hxbank.supplement.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.solnorix.wlresources.widget.bottomsheet.BottomSheet

data class ReasonModel(@SerializedName("reasonCode")
                       val reasonCode: String? = null,
                       @SerializedName("reasonMsg")
                       val reasonMsg: String? = null) : Parcelable, BottomSheet.BottomSheetOption {
    /**
     * The title is null when no reasonMsg was sent.
     */
    override fun getTitle() = reasonMsg

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(reasonCode)
        writeString(reasonMsg)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReasonModel> {
            // Reads the two strings in the order writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel) = ReasonModel(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<ReasonModel?> = arrayOfNulls(size)
        }
    }
}
