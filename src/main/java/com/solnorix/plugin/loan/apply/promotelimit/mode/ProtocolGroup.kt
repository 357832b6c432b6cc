package com.solnorix.plugin.loan.apply.promotelimit.mode

import com.google.gson.annotations.SerializedName

/**
 * Agreements shown as "prefix 《a》《b》 suffix".
 */
class ProtocolGroup {
    var prefix: String? = null
    var suffix: String? = null
    @SerializedName("contractList")
    var protocols: List<Protocol>? = null
}
