/*
 * Drives an employment-certificate upload page by loading page settings from the server, choosing
 * how to submit the certificate, and deciding where the user goes afterward. loadPageInfo caches
 * the reason list that submit later hands to the reason dialog; until a page-info response brings
 * a non-empty list, that list is empty. submitCertificate sends the store id, reason code and
 * type, then routes the user based on the response, sometimes through showMessageAndFinish.
 * showMessageAndFinish starts a delayed finish kept in subscription, and cancelPending disposes
 * it.
 */
package com.solnorix.plugin.loan.hxbank.supplement

import android.widget.Toast
import com.solnorix.plugin.loan.base.BasePresenter
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.hxbank.supplement.model.ReasonModel
import com.solnorix.plugin.loan.hxbank.supplement.model.UploadPageModel
import com.solnorix.plugin.loan.hxbank.supplement.model.UploadResultModel
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.utils.base.StringUtil
import com.solnorix.utils.collect.CollectionUtils
import com.solnorix.wlresources.widget.toast.HcbToast
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

internal class UploadCertificatePresenter(view: IUploadCertificateView) : BasePresenter<IUploadCertificateView>(view) {
    /**
     * Handle of the delayed route-and-finish started by showMessageAndFinish; cancelPending
     * disposes it.
     */
    private var subscription: Disposable? = null

    /**
     * Reasons from page info; only a non-empty msgList replaces this, so an empty or missing list
     * keeps the previous value.
     */
    private var reasons: List<ReasonModel> = emptyList()

    /**
     * Shows progress, then requests page info; the dialog is dismissed on both success and failure
     * before anything else happens.
     */
    fun loadPageInfo(type: String?) {
        mView.showProgressDialog()
        RequestBuilder<UploadPageModel?>(mView.selfActivity).run {
            // With a null type the parameter is left out of the request.
            type?.let {
                addParam("type", it)
            }
            setUrl("/app/user/employ-certificate-page-info")
            setResultType(UploadPageModel::class.java)
            setCallback(object : ResultCallback<UploadPageModel?> {
                override fun onSuccess(model: UploadPageModel?) {
                    mView.dismissProgressDialog()
                    // A null model ends here with the dialog dismissed and setupView never called.
                    model?.apply {
                        if (!CollectionUtils.isEmpty(msgList)) {
                            this@UploadCertificatePresenter.reasons = msgList!!
                        }

                        // A non-empty url redirects and finishes instead of building the page;
                        // reasons are cached before this check, so they are stored either way.
                        if (StringUtil.isNotEmpty(url)) {
                            LoanRouter.routeUri(url!!)
                            mView.finish()
                            return
                        }

                        // A missing employmentCertificate flag is treated as true.
                        mView.setupView(employmentCertificate ?: true)
                    }
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    mView.dismissProgressDialog()
                    // Page-load failures open the init-failure dialog with NET_PAGE_ERROR, not a
                    // toast.
                    mView.showInitFailDialog(mView.NET_PAGE_ERROR, errorMsg)
                }
            })
            build().execute()
        }
    }

    /**
     * In the dialog branch, the view gets a mutable copy of the cached reasons, so changes made in
     * the dialog leave reasons untouched.
     */
    fun submit() {
        if (mView.moreThanTheValue && StringUtil.isNotEmpty(mView.employmentCertificateStoreId)) {
            //已经证明大于 4.5, 并且提交过
            submitCertificate(null, null)
        } else if (mView.moreThanTheValue) {
            //已经证明大于 4.5, 但是没有提交过，需要申请理由
            mView.showReasonDialog(reasons.toMutableList())
        } else {
            //未大于 4.5，直接提交
            submitCertificate(null, "LESS_THAN_FOUR_POINT_FIVE")
        }
    }

    /**
     * Each optional parameter is added only when present; the store id is read from the view at
     * call time, not cached.
     */
    fun submitCertificate(type: String?, reasonCode: String?) {
        mView.showProgressDialog()
        RequestBuilder<UploadResultModel?>(mView.selfActivity).run {
            setUrl("/app/user/submit-employ-certificate")
            // An empty or null store id is left out rather than sent blank.
            if (StringUtil.isNotEmpty(mView.employmentCertificateStoreId)) {
                addParam("employmentCertificateStoreId", mView.employmentCertificateStoreId)
            }
            reasonCode?.let {
                addParam("reasonCode", it)
            }
            type?.let {
                addParam("type", it)
            }

            setResultType(UploadResultModel::class.java)
            setCallback(object : ResultCallback<UploadResultModel?> {
                override fun onSuccess(model: UploadResultModel?) {
                    mView.dismissProgressDialog()
                    // A null model only dismisses the dialog, so the page stays as it is.
                    model?.apply {
                        // tipContent wins over url. With a tip, the url opens only after the
                        // 2-second delay. With neither, openNextPageOrFinish handles the result.
                        if (StringUtil.isNotEmpty(model.tipContent)) {
                            showMessageAndFinish(model.tipContent!!, model.url, 2L)
                        } else if (StringUtil.isNotEmpty(model.url)) {
                            // This branch routes through the activity-taking routeUri, while the
                            // delayed path uses the single-argument overload.
                            LoanRouter.routeUri(mView.selfActivity, model.url!!)
                            mView.finish()
                        } else {
                            mView.openNextPageOrFinish()
                        }
                    }
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    mView.dismissProgressDialog()
                    // Submit failures only show a toast and leave the page open.
                    mView.showToast(errorMsg)
                }
            })
            build().execute()
        }
    }

    /**
     * Shows the message, then after the interval opens the url (if any) and finishes the page.
     */
    fun showMessageAndFinish(message: String, url: String?, interval: Long?) {
        // Disables the button before the toast and the wait, so it stays off during the delay.
        mView.changeButtonStatus(false)
        if (StringUtil.isNotEmpty(message)) {
            HcbToast.makeText(mView.selfActivity, message, Toast.LENGTH_LONG).show()
        }

        // A null interval falls back to 2 seconds; for example, with interval 2 the timer emits 0
        // after two seconds, ValueEmitter turns that into url, and the consumer routes and
        // finishes.
        subscription = Observable.timer(interval ?: 2L, TimeUnit.SECONDS)
                .flatMap(ValueEmitter(url))
                .subscribe(object : Consumer<String?> {
                    override fun accept(url: String?) {
                        // An empty or null url skips routing, but the page still finishes.
                        if (StringUtil.isNotEmpty(url)) {
                            LoanRouter.routeUri(url)
                        }
                        mView.finish()
                    }
                })
    }

    fun cancelPending() {
        // Stops the pending route and finish; if no timer was started, subscription is null and
        // nothing happens.
        subscription?.dispose()
    }

    /**
     * Emits the given value to each subscriber.
     */
    private class ValueEmitter internal constructor(private val value: String?) : Function<Long, ObservableSource<String?>> {
        @Throws(Exception::class)
        override fun apply(aLong: Long): ObservableSource<String?> {
            return object : ObservableSource<String?> {
                override fun subscribe(observer: Observer<in String?>) {
                    // Only onNext is sent, and that single item is what the consumer acts on.
                    observer.onNext(value)
                }
            }
        }
    }

}
