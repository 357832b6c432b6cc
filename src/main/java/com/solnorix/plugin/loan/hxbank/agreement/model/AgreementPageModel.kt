/*
 * Gson-mapped page data with an optional URL string and an optional integer count.
 */
package com.solnorix.plugin.loan.hxbank.agreement.model

import com.google.gson.annotations.SerializedName

data class AgreementPageModel(
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("timeCount")
        val timeCount: Int? = null
)
