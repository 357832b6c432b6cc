/*
 * Requests a cash-credit URL as a String from the backend and hands it to LoanRouter, keeping a
 * progress dialog up for the whole request.
 */
package com.solnorix.plugin.loan.hxbank.transfer

import com.solnorix.plugin.loan.base.inter.ActivityHost
import com.solnorix.plugin.loan.base.BasePresenter
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.utils.LoanRouter

class HxTransferPresenter(v: ActivityHost) : BasePresenter<ActivityHost>(v) {

    // Queries the cash credit page URL, opens it and closes the host page.
    fun loadCashCreditUrl() {
        mView.showProgressDialog()
        RequestBuilder<String>(mView.selfActivity)
            .setUrl("/app/user/query-cash-credit-url")
            .setResultType(String::class.java)
            .setCallback(object : ResultCallback<String?> {
                override fun onSuccess(url: String?) {
                    // A null body still dismisses and closes the page, just without routing; the
                    // URL is trimmed first to drop surrounding whitespace.
                    if (url != null) {
                        LoanRouter.routeUri(mView.selfActivity, url.trim())
                    }
                    mView.dismissProgressDialog()
                    mView.finish()
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    // On failure the host stays open and shows errorMsg in the init-fail dialog,
                    // unlike success, which always finishes it.
                    mView.dismissProgressDialog()
                    mView.showInitFailDialog(errorMsg)
                }
            }).build().execute()
    }
}
