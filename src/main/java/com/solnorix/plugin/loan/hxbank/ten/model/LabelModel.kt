/*
 * Describes one form field from a Gson response, with its name, title, type, value and whether it
 * can be edited, and makes it Parcelable. Every property defaults to null.
 */
package com.solnorix.plugin.loan.hxbank.ten.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LabelModel(
        @SerializedName("enableEdit") val enableEdit: Boolean? = null,
        @SerializedName("fieldName") val fieldName: String? = null,
        @SerializedName("fieldTitle") val fieldTitle: String? = null,
        @SerializedName("fieldType") val fieldType: String? = null,
        @SerializedName("fieldValue") val fieldValue: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Presence flag first, then the value itself when present
        if (enableEdit != null) {
            // True writes 1 then 1, false writes 1 then 0, and null writes a single 0, so a null
            // never reads back as false.
            writeInt(1)
            writeInt(if (enableEdit) 1 else 0)
        } else {
            writeInt(0)
        }
        writeString(fieldName); writeString(fieldTitle); writeString(fieldType); writeString(fieldValue)
    }

    override fun describeContents(): Int = 0

    class ParcelCreator : Parcelable.Creator<LabelModel> {
        override fun createFromParcel(parcelIn: Parcel): LabelModel? =
            with(parcelIn) {
                // Mirrors writeToParcel: the first int decides whether a second int is read, and
                // the four strings follow in the order they were written.
                LabelModel(
                    if (readInt() != 0) readInt() != 0 else null,
                    readString(), readString(),readString(),readString()
                )}

        override fun newArray(size: Int): Array<LabelModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LabelModel> = ParcelCreator()
    }
}
