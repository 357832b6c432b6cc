/*
 * Checks whether a settlement certificate can be issued, then either routes onward or explains why
 * not. initUi sends a request to the paid-status endpoint while a progress dialog is shown. If the
 * result is available, the forward URL opens and the activity finishes. If it is not, a dialog
 * shows the server text with a button that opens the same URL. A null result, a failed request or
 * any dismissal of the dialog all end in finish.
 */
package com.solnorix.plugin.loan.repay.certificate

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseActivity
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.repay.certificate.mode.SettlementCertificateStatus
import com.solnorix.plugin.loan.utils.showButtonLayout
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.wlresources.widget.dialog.HcbDialogWithoutFragment

class SettlementCertificateStatusActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return 0
    }

    override fun getPageAlias(): String {
        return "loan_settlement_certificate_status"
    }

    override fun initUi(bundle: Bundle?, intent: Intent?) {
        fetchData()
    }

    private fun fetchData() {
        val builder = RequestBuilder<SettlementCertificateStatus>(this)
        showProgressDialog()
        builder.setUrl("/app/user/query-paid-status")
        builder.setResultType(SettlementCertificateStatus::class.java)
        builder.setCallback(object : ResultCallback<SettlementCertificateStatus> {
            override fun onSuccess(status: SettlementCertificateStatus?) {
                dismissProgressDialog()
                // The elvis branch means a null body finishes the activity, the same as a failure.
                status?.let {
                    if (status.avaliable) {
                        openForwardUrl(status)
                        finish()

                    } else {
                        showTipsDialog(status)
                    }
                } ?: finish()
            }

            override fun onFailure(errCode: String, errMsg: String) {
                dismissProgressDialog()
                finish()
            }
        })
        builder.build().execute()
    }

    private fun showTipsDialog(status: SettlementCertificateStatus) {
        val builder = HcbDialogWithoutFragment.Builder(this).apply {
            setMessage(status.text)
            setPositiveButton(status.buttonText, DialogInterface.OnClickListener { di, _ ->
                openForwardUrl(status)
                di.dismiss()
            })
            setNegativeButton(R.string.cancel, DismissOnClickListener)
            setCancelable(true)
        }
        val dialog = builder.create()
        val styledDialog = dialog.showButtonLayout()
        // Finishing on dismiss covers the positive button, the cancel button, and back or outside
        // taps, since setCancelable(true) lets the dialog be cancelled and a cancel also dismisses
        // it.
        styledDialog.setOnDismissListener {
            finish()
        }
        showDialogSafely(styledDialog)
    }

    private fun openForwardUrl(status: SettlementCertificateStatus) {
        // A null forwardUrl routes nowhere; the activity still finishes afterwards on both paths
        // that call this.
        status.forwardUrl?.run { LoanRouter.routeUri(this@SettlementCertificateStatusActivity, this) }
    }


    /**
     * A stateless listener that any dialog here can share; it only dismisses, and the dismiss
     * listener takes care of finishing.
     */
    object DismissOnClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            di.dismiss()
        }
    }

}
