/*
 * Wraps the list of funding institutions and a description string as Gson parses them. Both
 * properties default to null, so either key may be missing. Equality, hashing and the text form
 * all cover both properties, with AppMethodBeat trace calls around each.
 */
package com.solnorix.plugin.loan.repay.certificate.mode

import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat

class ManagementModel(
        /**
         * 出资机构列表
         */
        @SerializedName("funderList")
        var funderList: List<Management?>? = null,

        /**
         * 描述文案
         */
        @SerializedName("description")
        var description: String? = null

) {
    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(2131)
        AppMethodBeat.i(666916)
        val result: Boolean
        if (this === other) {
            result = true
        } else if (other is ManagementModel) {
            // List equality compares entries in order through Management.equals, so the same
            // funders in a different order are not equal.
            result = funderList == other.funderList &&
                    description == other.description
        } else {
            result = false
        }
        AppMethodBeat.o(666916)
        AppMethodBeat.o(2131)
        return result
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(2130)
        AppMethodBeat.i(666915)
        // A null list or description adds 0 to the hash.
        var result = funderList.hashCode()
        result = 31 * result + description.hashCode()
        AppMethodBeat.o(666915)
        AppMethodBeat.o(2130)
        return result
    }

    override fun toString(): String {
        AppMethodBeat.i(2129)
        AppMethodBeat.i(666914)
        val s = "ManagementModel(data=$funderList, description=$description)"
        AppMethodBeat.o(666914)
        AppMethodBeat.o(2129)
        return s
    }

}
