/*
 * Fetches retention-popup data when constructed and later shows the popup only if that data
 * arrived. The constructor starts an asynchronous request. Success stores the StayInfo, and
 * failure leaves it null, so show() does nothing until a response has been stored. show() builds
 * the StayDialog once, reuses it afterwards, and logs an exposure each time it appears.
 */
package com.solnorix.plugin.loan.dialog.stayDialog

import android.text.TextUtils
import com.solnorix.plugin.loan.base.inter.ActivityHost
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.tracking.PageTracker
import unnamed.StayInfo

class StayDialogController(
        private val sceneCode: String?,
        private val stepCode: String?,
        private val iActivity: ActivityHost) {
    private var stayInfo: StayInfo? = null
    private var dialog: StayDialog? = null

    init {
        fetchStayInfo()
    }

    private fun fetchStayInfo(): StayDialogController? {
        return when {
            // When either code is null or empty, no request is sent and stayInfo stays null.
            // hasStayInfo() then stays false, so the !! conversions in show() only run when both
            // codes are present.
            TextUtils.isEmpty(stepCode) || TextUtils.isEmpty(sceneCode) -> null
            else -> {
                val requestBuilder = RequestBuilder<StayInfo>(iActivity.selfActivity)
                requestBuilder.setUrl("/app/user/query-user-credit-detain-popup")
                requestBuilder.addParam("stepCode", stepCode)
                requestBuilder.addParam("sceneCode", sceneCode)
                requestBuilder.setResultType(StayInfo::class.java)
                requestBuilder.setCallback(object : ResultCallback<StayInfo> {
                    override fun onSuccess(stayInfo: StayInfo?) {
                        // A successful call with a null body stores null, which keeps the popup
                        // disabled.
                        this@StayDialogController.stayInfo = stayInfo
                    }

                    override fun onFailure(errorCode: String?, msg: String?) {
                    }
                })
                requestBuilder.build().execute()
                return this
            }
        }
    }

    fun hasStayInfo(): Boolean {
        return stayInfo != null
    }

    fun show() {
        if (hasStayInfo() && !isDialogShowing()) {
            // The dialog is created only once, so it keeps the StayInfo held at that moment and
            // the show listener is attached only once.
            if (dialog == null) {
                dialog = StayDialog(iActivity, sceneCode!!, stepCode!!, stayInfo!!)

                dialog!!.setOnShowListener {
                    val pageAlias = iActivity.pageAlias
                    val params = hashMapOf<String, String?>(
                            "sceneCode" to sceneCode,
                            "stepCode" to stepCode)
                    PageTracker.trackExposure(pageAlias, "retain_alert_shown", params)
                }
            }
            // Exceptions from showing the window are printed and swallowed, so callers never see
            // them.
            try {
                dialog!!.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun isDialogShowing(): Boolean {
        // Reports false while the host activity is finishing, even if the dialog window is still
        // up.
        return !iActivity.selfActivity.isFinishing && dialog?.isShowing ?: false
    }

    fun dismiss() {
        // Does nothing if the dialog was never built or is already hidden.
        if (dialog?.isShowing == true) {
            try {
                dialog!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
