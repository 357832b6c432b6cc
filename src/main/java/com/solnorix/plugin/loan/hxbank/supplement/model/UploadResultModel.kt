/*
 * Holds the submission response, an optional redirect url and optional tip text mapped by Gson
 * names; the presenter shows the tip first when both are present.
 */
package com.solnorix.plugin.loan.hxbank.supplement.model

import com.google.gson.annotations.SerializedName

data class UploadResultModel(@SerializedName("url")
                             val url: String? = null,
                             @SerializedName("tipContent")
                             val tipContent: String? = null)
