/*
 * Holds the application settings for a certificate request. Gson fills it through the
 * SerializedName keys, and it is passed between Android components as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel must agree on one field order: a presence flag and value for
 * avaliable, then three strings, then a presence flag, a count and a flagged entry for each item
 * of historyList. Each item uses ApplyHistory's own parcel methods. equals, hashCode and toString
 * are written by hand over the same five properties, and each body is wrapped in paired
 * AppMethodBeat trace calls.
 */
package com.solnorix.plugin.loan.repay.certificate.mode

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * Every property is nullable with a null default, so Gson may leave any key absent and a call with
 * no arguments is valid.
 */
class ApplyConfModel(

        /**
         * 是否可申请
         */
        @SerializedName("avaliable")
        var avaliable: Boolean? = null,

        /**
         * 申请文案
         */
        @SerializedName("applyDesc")
        var applyDesc: String? = null,

        /**
         * 提示语
         */
        @SerializedName("text")
        var text: String? = null,

        /**
         * 按钮文案
         */
        @SerializedName("buttonText")
        var buttonText: String? = null,

        /**
         * 申请历史列表
         */
        @SerializedName("list")
        var historyList: List<ApplyHistory?>? = null

) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Compares all five properties with ==. For historyList this is List equality, so two models
     * match when their entries are pairwise equal by ApplyHistory.equals, with null entries
     * matching null.
     */
    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(5170)
        AppMethodBeat.i(671762)
        val result: Boolean
        if (this === other) {
            result = true
        } else if (other is ApplyConfModel) {
            result = avaliable == other.avaliable &&
                    applyDesc == other.applyDesc &&
                    text == other.text &&
                    buttonText == other.buttonText &&
                    historyList == other.historyList
        } else {
            result = false
        }
        // Exit markers close in reverse order of the entry markers, keeping each pair nested.
        AppMethodBeat.o(671762)
        AppMethodBeat.o(5170)
        return result
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(5169)
        AppMethodBeat.i(671761)
        // A null property adds 0 through Kotlin's nullable hashCode, so an all-null model hashes
        // to 0. Each step multiplies by 31 before adding the next property, which keeps the result
        // consistent with equals.
        var result = avaliable.hashCode()
        result = 31 * result + applyDesc.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + buttonText.hashCode()
        result = 31 * result + historyList.hashCode()
        AppMethodBeat.o(671761)
        AppMethodBeat.o(5169)
        return result
    }

    override fun toString(): String {
        AppMethodBeat.i(5168)
        AppMethodBeat.i(671760)
        val s = "ApplyConfModel(avaliable=$avaliable, applyDesc=$applyDesc, text=$text, buttonText=$buttonText, list=$historyList)"
        AppMethodBeat.o(671760)
        AppMethodBeat.o(5168)
        return s
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(5171)
        AppMethodBeat.i(671763)
        // Parcel has no nullable boolean, so a leading flag carries null. Null writes 0, true
        // writes 1 then 1, and false writes 1 then 0.
        if (null == avaliable) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (avaliable!!) 1 else 0)
        }
        // writeString carries null on its own, so the three strings need no flag.
        dest.writeString(applyDesc)
        dest.writeString(text)
        dest.writeString(buttonText)
        // The list is written as a flag, the size, then one flag per entry followed by that
        // entry's fields. For example, [a, null] writes 1, 2, 1, then a's five strings, then 0.
        if (null == historyList) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(historyList?.size!!)
            for (i in historyList!!) {
                if (null != i) {
                    dest.writeInt(1)
                    i.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        }
        AppMethodBeat.o(671763)
        AppMethodBeat.o(5171)
    }

    companion object CREATOR : Parcelable.Creator<ApplyConfModel> {
        init {
            AppMethodBeat.i(5172)
            AppMethodBeat.i(671764)
            AppMethodBeat.o(671764)
            AppMethodBeat.o(5172)
        }

        /**
         * Reads in exactly the order writeToParcel wrote. A change to one side must be mirrored on
         * the other, or later fields are read from the wrong position.
         */
        override fun createFromParcel(source: Parcel): ApplyConfModel {
            AppMethodBeat.i(4271)
            AppMethodBeat.i(670769)
            val avaliable: Boolean?
            if (0 == source.readInt()) {
                avaliable = null
            } else {
                // Any nonzero value reads back as true.
                avaliable = if (source.readInt() == 0) false else true
            }
            val applyDesc: String? = source.readString()
            val text: String? = source.readString()
            val buttonText: String? = source.readString()
            val historyList: ArrayList<ApplyHistory?>?
            if (0 == source.readInt()) {
                historyList = null
            } else {
                val historyListSize: Int = source.readInt()
                // Entries flagged 0 come back as null items, so the list keeps both its size and
                // the position of each entry.
                historyList = ArrayList<ApplyHistory?>(historyListSize)
                for (i in 0 until historyListSize) {
                    historyList.add(if (0 == source.readInt()) null else ApplyHistory.CREATOR.createFromParcel(source))
                }
            }
            val model = ApplyConfModel(
                    avaliable, applyDesc, text, buttonText, historyList)
            AppMethodBeat.o(670769)
            AppMethodBeat.o(4271)
            return model
        }

        override fun newArray(size: Int): Array<ApplyConfModel?> = arrayOfNulls(size)
    }
}
