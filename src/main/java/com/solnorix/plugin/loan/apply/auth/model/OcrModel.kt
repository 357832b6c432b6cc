/*
 * Holds a store id, a nullable pass flag, a message and an integer type code. The object is built
 * by Gson and carried across Parcel boundaries. writeToParcel and CREATOR.createFromParcel must
 * handle the same fields in the same order: stroeId, passed, message, type. Callers see the
 * private type code only through isTypeOne.
 */
package com.solnorix.plugin.loan.apply.auth.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OcrModel(
    @SerializedName("stroeId")
    private val stroeId: String? = null,
    @SerializedName("passed")
    val passed: Boolean? = null,
    @SerializedName("msg")
    val message: String? = null,
    @SerializedName("type")
    private val type: Int = 0
) : Parcelable {

    val isTypeOne: Boolean get() = type == 1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stroeId)
        // A presence flag precedes the nullable boolean value
        if (passed != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (passed) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(message)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OcrModel> {
        override fun createFromParcel(parcel: Parcel): OcrModel = OcrModel(
            parcel.readString(),
            parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
            parcel.readString(),
            parcel.readInt()
        )
        override fun newArray(size: Int): Array<OcrModel?> = arrayOfNulls(size)
    }
}
