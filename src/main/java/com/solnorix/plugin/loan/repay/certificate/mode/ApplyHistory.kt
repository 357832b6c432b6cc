/*
 * Describes one past certificate application and sits inside ApplyConfModel's history list, both
 * in parsed JSON and in that model's Parcel data. isSuccess and getStatusColor read only status
 * and match its exact upper-case values. writeToParcel and CREATOR.createFromParcel move the five
 * strings in one fixed order. equals, hashCode and toString cover the same five properties, each
 * wrapped in paired AppMethodBeat trace calls.
 */
package com.solnorix.plugin.loan.repay.certificate.mode

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.solnorix.plugin.loan.R

/**
 * forwardUrl is the only val, so it can't be reassigned after construction, while the other four
 * properties can.
 */
class ApplyHistory(
        /**
         * 申请Id
         */
        @SerializedName("id")
        var id: String? = null,

        /**
         * 申请日期
         */
        @SerializedName("applyDate")
        var applyDate: String? = null,

        /**
         * 描述
         */
        @SerializedName("statusDesc")
        var statusDesc: String? = null,

        /**
         * 状态 INIT 申请中 SUCCESS 成功 FAIL 失败
         */
        @SerializedName("status")
        var status: String? = null,

        /**
         * 文档地址
         */
        @SerializedName("forwardUrl")
        val forwardUrl: String? = null

) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Only the exact string SUCCESS gives true; a null status, INIT, FAIL or any other value gives
     * false.
     */
    fun isSuccess(): Boolean {
        AppMethodBeat.i(2143)
        AppMethodBeat.i(666929)
        val result = "SUCCESS" == status
        AppMethodBeat.o(666929)
        AppMethodBeat.o(2143)
        return result
    }

    /**
     * Returns a colour resource id, not a resolved colour. SUCCESS and FAIL each get their own id,
     * while INIT, null or any unknown status falls back to hcb_neutral_4.
     */
    fun getStatusColor(): Int {
        AppMethodBeat.i(2144)
        AppMethodBeat.i(666930)
        var res: Int
        when (status) {
            "SUCCESS" -> res = R.color.hcb_aid_1
            "FAIL" -> res = R.color.hcb_state_error
            else -> res = R.color.hcb_neutral_4

        }
        AppMethodBeat.o(666930)
        AppMethodBeat.o(2144)
        return res
    }

    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(2148)
        AppMethodBeat.i(666936)
        val result: Boolean
        if (this === other) {
            result = true
        } else if (other is ApplyHistory) {
            result = id == other.id &&
                    applyDate == other.applyDate &&
                    statusDesc == other.statusDesc &&
                    status == other.status &&
                    forwardUrl == other.forwardUrl
        } else {
            result = false
        }
        AppMethodBeat.o(666936)
        AppMethodBeat.o(2148)
        return result
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(2147)
        AppMethodBeat.i(666935)
        // Null properties add 0, so two instances whose fields are all null hash alike, as equals
        // requires.
        var result = id.hashCode()
        result = 31 * result + applyDate.hashCode()
        result = 31 * result + statusDesc.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + forwardUrl.hashCode()
        AppMethodBeat.o(666935)
        AppMethodBeat.o(2147)
        return result
    }

    override fun toString(): String {
        AppMethodBeat.i(2146)
        AppMethodBeat.i(666934)
        val s = "ApplyHistory(id=$id, applyDate=$applyDate, statusDesc=$statusDesc, status=$status, forwardUrl=$forwardUrl)"
        AppMethodBeat.o(666934)
        AppMethodBeat.o(2146)
        return s
    }

    /**
     * No presence flags are written because writeString encodes null itself. ApplyConfModel
     * depends on each present entry producing exactly these five strings after its own flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(2149)
        AppMethodBeat.i(666937)
        dest.writeString(id)
        dest.writeString(applyDate)
        dest.writeString(statusDesc)
        dest.writeString(status)
        dest.writeString(forwardUrl)
        AppMethodBeat.o(666937)
        AppMethodBeat.o(2149)
    }

    companion object CREATOR : Parcelable.Creator<ApplyHistory> {
        init {
            AppMethodBeat.i(2150)
            AppMethodBeat.i(666938)
            AppMethodBeat.o(666938)
            AppMethodBeat.o(2150)
        }

        /**
         * Must read the five strings in the same order writeToParcel wrote them, or values shift
         * into the wrong properties.
         */
        override fun createFromParcel(source: Parcel): ApplyHistory {
            AppMethodBeat.i(4036)
            AppMethodBeat.i(670506)
            val id: String? = source.readString()
            val applyDate: String? = source.readString()
            val statusDesc: String? = source.readString()
            val status: String? = source.readString()
            val forwardUrl: String? = source.readString()
            val model = ApplyHistory(id, applyDate, statusDesc, status, forwardUrl)
            AppMethodBeat.o(670506)
            AppMethodBeat.o(4036)
            return model
        }

        override fun newArray(size: Int): Array<ApplyHistory?> = arrayOfNulls(size)
    }
}
