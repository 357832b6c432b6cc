/*
 * Holds one funding institution's short name and contract text, type and address as Gson parses
 * them, and is the element type of ManagementModel's funderList. Unlike ApplyHistory it is not
 * Parcelable, so it can't be put into a Parcel. equals, hashCode and toString are written by hand
 * over the four properties, with AppMethodBeat trace calls around each body.
 */
package com.solnorix.plugin.loan.repay.certificate.mode

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 出资机构信息
 *
 */
class Management(
        /**
         * 公司简称
         */

        @SerializedName("companyName")
        var companyName: String? = null,

        /**
         * 合同文本
         *
         */
        @SerializedName("forwardText")
        var forwardText: String? = null,

        /**
         * 合同类型
         */

        @SerializedName("forwardType")
        var forwardType: String? = null,

        /**
         * 合同地址
         *
         */

        @SerializedName("forwardUrl")
        var forwardUrl: String? = null
) {
    /**
     * Two instances match only when all four properties are equal, with null counting as equal to
     * null.
     */
    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(4514)
        AppMethodBeat.i(671049)
        val result: Boolean
        if (this === other) {
            result = true
        } else if (other is Management) {
            result = companyName == other.companyName &&
                    forwardText == other.forwardText &&
                    forwardType == other.forwardType &&
                    forwardUrl == other.forwardUrl
        } else {
            result = false
        }
        AppMethodBeat.o(671049)
        AppMethodBeat.o(4514)
        return result
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(4513)
        AppMethodBeat.i(671048)
        // A null property adds 0, so an instance with all four properties null hashes to 0. Each
        // later property is added after multiplying by 31.
        var result = companyName.hashCode()
        result = 31 * result + forwardText.hashCode()
        result = 31 * result + forwardType.hashCode()
        result = 31 * result + forwardUrl.hashCode()
        AppMethodBeat.o(671048)
        AppMethodBeat.o(4513)
        return result
    }

    override fun toString(): String {
        AppMethodBeat.i(4512)
        AppMethodBeat.i(671047)
        val s = "Management(companyName=$companyName, forwardText=$forwardText, forwardType=$forwardType, forwardUrl=$forwardUrl)"
        AppMethodBeat.o(671047)
        AppMethodBeat.o(4512)
        return s
    }

}
