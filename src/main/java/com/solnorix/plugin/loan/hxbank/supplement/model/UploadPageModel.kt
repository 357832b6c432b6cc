/*
 * Holds the page-info response: an optional certificate flag, an optional redirect url and an
 * optional list of reasons, mapped by Gson and Parcelable. The parcel layout writes a presence int
 * before the flag and before the list, so null stays distinct from false and from an empty list
 * after a round trip. Each reason is written through its own writeToParcel and read back through
 * ReasonModel.CREATOR. createFromParcel reads fields in exactly the written order, so changing one
 * side needs the same change on the other.
 */
package com.solnorix.plugin.loan.hxbank.supplement.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class UploadPageModel(@SerializedName("employmentCertificate")
                           val employmentCertificate: Boolean? = null,
                           @SerializedName("url")
                           val url: String? = null,
                           @SerializedName("msgList")
                           val msgList: List<ReasonModel>? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, true writes 1 then 1, false writes 1 then 0, and null writes a single 0.
        if (employmentCertificate != null) {
            dest.writeInt(1)
            dest.writeInt(if (employmentCertificate) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(url)
        // For example, two reasons write 1, then 2, then code, message, code, message.
        if (msgList != null) {
            dest.writeInt(1)
            dest.writeInt(msgList.size)
            for (item in msgList) {
                item.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UploadPageModel> {
            override fun createFromParcel(`in`: Parcel): UploadPageModel {
                return UploadPageModel(
                        if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                        `in`.readString(),
                        if (`in`.readInt() != 0) {
                            // The count read here is the size written after the presence marker
                            // and sets how many reasons are read next.
                            val count = `in`.readInt()
                            val list = ArrayList<ReasonModel>(count)
                            for (i in 0 until count) {
                                list.add(ReasonModel.CREATOR.createFromParcel(`in`))
                            }
                            list
                        } else null)
            }

            override fun newArray(size: Int): Array<UploadPageModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
