/*
 * Gson-mapped holder for a tip text and its link url.
 */
package com.solnorix.plugin.loan.hxbank.ten.model

import com.google.gson.annotations.SerializedName

data class HbAuthAdModel(
        @SerializedName("tipContent")
        var tipContent: String?,
        @SerializedName("url")
        var url: String?
)
