/*
 * Asks the server whether the user's account may continue and routes on the answer. A progress
 * dialog covers the request and is dismissed in both callbacks. On success a non-empty forwardUrl
 * is opened through LoanRouter before the host finishes. On failure the host stays open and shows
 * the init-failure dialog with the server message.
 */
package com.solnorix.plugin.loan.apply.auth

import android.text.TextUtils
import com.solnorix.plugin.loan.apply.auth.model.CheckUserAccountStatusRouter
import com.solnorix.plugin.loan.base.inter.ActivityHost
import com.solnorix.plugin.loan.base.BasePresenter
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.utils.LoanRouter

/**
 * 检查账户状态
 */
class AccountStatusPresenter(view: ActivityHost) : BasePresenter<ActivityHost>(view) {

    /**
     * Posts source=PRE_CASH to the status endpoint; the result arrives asynchronously in the
     * callback, not as a return value.
     */
    fun checkAccountStatus() {
        mView.showProgressDialog()
        val b = RequestBuilder<CheckUserAccountStatusRouter>(mView.getSelfActivity())
                .setUrl("/app/user/check-user-account-status")
                .addParam("source", "PRE_CASH")
                .setResultType(CheckUserAccountStatusRouter::class.java)
                .setCallback(object : ResultCallback<CheckUserAccountStatusRouter> {
                    override fun onSuccess(info: CheckUserAccountStatusRouter?) {
                        mView.dismissProgressDialog()
                        if (info != null) {
                            // An empty forwardUrl returns before finish(), so the host stays open;
                            // a null info skips routing but still reaches finish().
                            if (TextUtils.isEmpty(info.forwardUrl)) return
                            LoanRouter.routeUri(mView.getSelfActivity(), info.forwardUrl)
                        }
                        mView.finish()
                    }

                    // Only errMsg reaches the dialog; errCode is ignored.
                    override fun onFailure(errCode: String?, errMsg: String?) {
                        mView.dismissProgressDialog()
                        mView.showInitFailDialog(errMsg)
                    }
                })
        b.build().execute()
    }
}
