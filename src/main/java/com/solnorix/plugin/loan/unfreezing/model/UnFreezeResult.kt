package com.solnorix.plugin.loan.unfreezing.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Data of /app/loaner/sms-code-page: the page title, the phone the code goes to, the message shown
 * once a code was sent, and a link (tipTitle, tipForwardUrl) below the form.
 */
@Parcelize
data class UnFreezeResult(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("subTitle")
    val subTitle: String? = null,
    @SerializedName("tipTitle")
    val tipTitle: String? = null,
    @SerializedName("tipForwardUrl")
    val tipForwardUrl: String? = null
) : Parcelable
