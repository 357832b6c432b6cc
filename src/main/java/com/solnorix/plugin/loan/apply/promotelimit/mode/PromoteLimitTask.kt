package com.solnorix.plugin.loan.apply.promotelimit.mode

import com.google.gson.annotations.SerializedName

/**
 * One task of the limit page. status UNDONE opens url (then nextPageUrl); UNRAISED opens
 * nextPageUrl, where the raise is received.
 */
class PromoteLimitTask {
    @SerializedName("taskName")
    var title: String? = null
    @SerializedName("taskStatusDesc")
    var subtitle: String? = null
    @SerializedName("taskStatus")
    var status: String? = null
    @SerializedName("taskForwardUrl")
    var url: String? = null
    @SerializedName("submitForwardUrl")
    var nextPageUrl: String? = null
}
