/*
 * Carries one download address from a Gson response and can cross Android component boundaries as
 * a Parcelable that holds just that string. Its parcel form is a single writeString, read back by
 * CREATOR.createFromParcel. equals, hashCode and toString depend only on downloadUrl, and each
 * body sits between paired AppMethodBeat trace calls.
 */
package com.solnorix.plugin.loan.repay.certificate.mode

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class ResModel(
        /**
         * 下载地址
         */
        @SerializedName("downloadUrl")
        var downloadUrl: String? = null) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(2162)
        AppMethodBeat.i(666952)
        val result: Boolean
        if (this === other) {
            result = true
        } else if (other is ResModel) {
            // Equality rests only on downloadUrl, so two instances with null addresses are equal.
            result = downloadUrl == other.downloadUrl
        } else {
            result = false
        }
        AppMethodBeat.o(666952)
        AppMethodBeat.o(2162)
        return result
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(2161)
        AppMethodBeat.i(666951)
        // A null address hashes to 0.
        val result = downloadUrl.hashCode()
        AppMethodBeat.o(666951)
        AppMethodBeat.o(2161)
        return result
    }

    override fun toString(): String {
        AppMethodBeat.i(2160)
        AppMethodBeat.i(666950)
        val s = "ResModel(downloadUrl=$downloadUrl)"
        AppMethodBeat.o(666950)
        AppMethodBeat.o(2160)
        return s
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(2163)
        AppMethodBeat.i(666953)
        // writeString accepts null, so no presence flag is needed, and readString later returns
        // null for it.
        dest.writeString(downloadUrl)
        AppMethodBeat.o(666953)
        AppMethodBeat.o(2163)
    }

    companion object CREATOR : Parcelable.Creator<ResModel> {
        init {
            AppMethodBeat.i(2164)
            AppMethodBeat.i(666954)
            AppMethodBeat.o(666954)
            AppMethodBeat.o(2164)
        }

        override fun createFromParcel(source: Parcel): ResModel {
            AppMethodBeat.i(4246)
            AppMethodBeat.i(670744)
            // Reads the one string that writeToParcel wrote. Adding a field means extending both
            // sides in the same order.
            val model = ResModel(source.readString())
            AppMethodBeat.o(670744)
            AppMethodBeat.o(4246)
            return model
        }

        override fun newArray(size: Int): Array<ResModel?> = arrayOfNulls(size)

    }

}
