package com.solnorix.plugin.loan.apply.promotelimit.mode

import com.google.gson.annotations.SerializedName

class Protocol {
    @SerializedName("contractName")
    var name: String? = null
    @SerializedName("contractUrl")
    var url: String? = null
}
