package com.solnorix.plugin.loan.apply.promotelimit.mode

import com.google.gson.annotations.SerializedName

/**
 * Reply of /app/user/change-limit/home: the raised amount, the whole limit, the tasks that raise
 * it and the agreements signed before a task opens.
 */
class PromoteLimitPage {
    @SerializedName("raisedLimit")
    var money: String? = null
    @SerializedName("allLimit")
    var limit: String? = null
    @SerializedName("description")
    var headerTitle: String? = null
    @SerializedName("contractInfo")
    var protocolGroup: ProtocolGroup? = null
    @SerializedName("taskList")
    var tasks: List<PromoteLimitTask>? = null

    fun hasTasks(): Boolean = !tasks.isNullOrEmpty()
}
