/*
 * Holds the result of an unfreeze request as Gson parses it from JSON. Every field is nullable and
 * defaults to null, so missing keys leave gaps instead of failing. Parcelize makes the result and
 * its info entries Parcelable.
 */
package com.solnorix.plugin.loan.unfreezing.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * The JSON key failUrl maps onto routerUrl, so the property name differs from the wire name.
 */
@Parcelize
data class UnfreezeResultModel(
    @SerializedName("failUrl")
    val routerUrl: String? = null,
    @SerializedName("btnContent")
    val btnContent: String? = null,
    @SerializedName("btnUrl")
    val btnUrl: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("contentTitle")
    val contentTitle: String? = null,
    @SerializedName("picUrl")
    val picUrl: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("infoList")
    val infoList: List<Info?>? = null
) : Parcelable {
    @Parcelize
    data class Info(
        @SerializedName("content")
        val content: String? = null,
        @SerializedName("suffix")
        val suffix: String? = null,
        @SerializedName("url")
        val url: String? = null
    ) : Parcelable
}
