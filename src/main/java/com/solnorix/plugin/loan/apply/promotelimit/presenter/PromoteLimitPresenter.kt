/*
 * Drives the promote-limit home screen. It loads the page, keeps it in the page field, and tells
 * the view whether the limit changed since the previous load. needsProtocol and handleTask read
 * that stored page, so their outcome depends on a prior successful loadPage. Tasks that need the
 * protocol are opened only after the view's protocol confirmation. signContract performs the
 * manual signing and reports success through a ProtocolCallback.
 */
package com.solnorix.plugin.loan.apply.promotelimit.presenter

import android.text.TextUtils
import com.solnorix.plugin.loan.apply.promotelimit.mode.IPromoteLimitView
import com.solnorix.plugin.loan.apply.promotelimit.mode.PromoteLimitPage
import com.solnorix.plugin.loan.apply.promotelimit.mode.PromoteLimitTask
import com.solnorix.plugin.loan.base.BasePresenter
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.utils.LoanRouter
import java.net.URI
import java.net.URLEncoder

class PromoteLimitPresenter(v: IPromoteLimitView) : BasePresenter<IPromoteLimitView>(v) {
    var page: PromoteLimitPage? = null

    fun loadPage() {
        mView.showProgressDialog()
        RequestBuilder<PromoteLimitPage>(mView.selfActivity)
            .setUrl("/app/user/change-limit/home")
            .setResultType(PromoteLimitPage::class.java)
            .setCallback(object : ResultCallback<PromoteLimitPage> {
                override fun onSuccess(page: PromoteLimitPage?) {
                    // The change is computed before the field is overwritten. Swapping these lines
                    // would compare the new page with itself and always report no change.
                    val pageChanged = isPageChanged(this@PromoteLimitPresenter.page, page!!)
                    this@PromoteLimitPresenter.page = page
                    mView.dismissProgressDialog()
                    mView.updatePageView(page, pageChanged)
                }

                override fun onFailure(errCode: String?, errMsg: String?) {
                    mView.dismissProgressDialog()
                    errMsg?.let {
                        mView.showToast(it)
                    }
                }
            }).build().execute()
    }

    // Compares the limit of the previously loaded page with the current one
    fun isPageChanged(previous: PromoteLimitPage?, cur: PromoteLimitPage): Boolean {
        // A previous limit of 5000 and a current one of 8000 gives true. A first load (previous
        // null) or a current null limit gives false.
        previous?.let {
            val oldYn = it.limit
            cur.limit?.let {
                return it != oldYn
            }
        }
        return false
    }


    fun handleTask(task: PromoteLimitTask) {
        if (needsProtocol()) {
            // The task is opened only from onConfirm, so dismissing the protocol view leaves the
            // task unopened.
            mView.showProtocolView(page!!, object : ProtocolCallback {
                override fun onConfirm() {
                    openTask(task)
                }
            })
        } else {
            openTask(task)
        }
    }

    fun openTask(task: PromoteLimitTask) {
        var uri: String? = null
        // For UNDONE, nextPageUrl is URL-encoded and appended as a query parameter. "/task"
        // becomes "/task?nextPageUrl=…", while "/task?a=1" becomes "/task?a=1&nextPageUrl=…".
        // Statuses other than UNDONE and UNRAISED route nowhere.
        if ("UNDONE" == task.status) {
            if (TextUtils.isEmpty(URI(task.url).rawQuery)) {
                uri = task.url + "?nextPageUrl=" + URLEncoder.encode(task.nextPageUrl)
            } else {
                uri = task.url + "&nextPageUrl=" + URLEncoder.encode(task.nextPageUrl)
            }
            LoanRouter.routeUri(mView.selfActivity, uri.toString() + "")
        } else if ("UNRAISED" == task.status) {
            // For UNRAISED, the task's own url is skipped and routing goes straight to
            // nextPageUrl.
            LoanRouter.routeUri(mView.selfActivity, task.nextPageUrl.toString() + "")
        }
    }


    // Without a loaded page the protocol is treated as still required
    fun needsProtocol(): Boolean {
        return if (page != null) {
            page!!.protocolGroup != null
        } else {
            true
        }
    }

    /**
     * The progress dialog is dismissed on both outcomes. Only success calls back, so a failure
     * leaves the caller's confirmation pending and shows a toast instead.
     */
    fun signContract(callback: ProtocolCallback) {
        mView.showProgressDialog()
        RequestBuilder<Void>(mView.selfActivity)
            .setUrl("/app/user/manual-sign-contract")
            .setResultType(Void::class.java)
            .setCallback(object : ResultCallback<Void> {
                override fun onSuccess(result: Void?) {
                    mView.dismissProgressDialog()
                    callback.onConfirm()
                }

                override fun onFailure(errCode: String, errMsg: String) {
                    mView.dismissProgressDialog()
                    mView.showToast(errMsg)
                }
            }).build().execute()
    }


    /**
     * This callback is invoked by the protocol view, and by signContract after a successful
     * signing, to continue the pending action.
     */
    interface ProtocolCallback {
        fun onConfirm()
    }
}
