/*
 * Runs the two network calls and the reading timer behind the agreement screen. loadAgreementPage
 * fetches the page URL and the countdown length, storing the length in timeCount before handing
 * the URL to the view. submitAgreement posts consent, routes to the returned URI and closes the
 * screen. Both calls show a progress dialog and, on failure, raise a retry dialog tagged
 * NET_PAGE_ERROR or NET_SUBMIT_ERROR, which the view passes back to rerun the same call.
 */
package com.solnorix.plugin.loan.hxbank.agreement

import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BasePresenter
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.hxbank.agreement.model.AgreementPageModel
import com.solnorix.plugin.loan.utils.LoanRouter

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class HxAgreementPresenter(view: IHxAgreementView) : BasePresenter<IHxAgreementView>(view) {
    private var disposable: Disposable? = null
    /**
     * Seconds to wait before the button is enabled; it is 5 until a server reply replaces it, and
     * 0 if the reply carries no value.
     */
    private var timeCount: Long = 5

    fun loadAgreementPage() {
        mView.showProgressDialog()
        RequestBuilder<AgreementPageModel>(mView.selfActivity).apply {
            setUrl("/app/user/hb-agreement-page-info")
            setResultType(AgreementPageModel::class.java)
            setCallback(object : ResultCallback<AgreementPageModel> {
                override fun onSuccess(agreementPageModel: AgreementPageModel?) {
                    mView.dismissProgressDialog()
                    // A null body still dismisses the dialog but loads nothing.
                    agreementPageModel?.let {
                        // Set before setupPageView so that the countdown, started when that page
                        // finishes loading, uses the server's length.
                        timeCount = it.timeCount?.toLong() ?: 0
                        mView.setupPageView(it.url ?: "")
                    }
                }

                override fun onFailure(errorCode: String?, msg: String?) {
                    mView.dismissProgressDialog()
                    mView.showInitFailDialog(mView.NET_PAGE_ERROR, msg)
                }
            })
        }.build().execute()
    }

    fun submitAgreement() {
        mView.showProgressDialog()
        RequestBuilder<String>(mView.selfActivity).apply {
            setUrl("/app/user/submit-hb-agreement")
            setResultType(String::class.java)
            setCallback(object : ResultCallback<String> {
                override fun onSuccess(result: String?) {
                    mView.dismissProgressDialog()
                    result?.let {
                        LoanRouter.routeUri(it)
                    }
                    // The screen closes after a successful submit whether or not a route came
                    // back.
                    mView.finish()
                }

                override fun onFailure(code: String?, msg: String?) {
                    mView.dismissProgressDialog()
                    mView.showInitFailDialog(mView.NET_SUBMIT_ERROR, msg)
                }
            })
        }.build().execute()

    }

    // Counts down once per second before the agree button is enabled
    fun startCountdown() {
        // The null check turns repeated calls from later full-progress events into no-ops once a
        // countdown exists.
        if (disposable == null) {
            // intervalRange emits 0 through timeCount, so a timeCount of 5 shows 5, 4, 3, 2, 1, 0
            // over about five seconds, then completion enables the button with the plain agree
            // text. A timeCount of 0 shows 0 once and enables the button at once.
            disposable = Flowable.intervalRange(
                    0, timeCount + 1, 0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { mView.changeButton(false, mView.selfActivity.getString(R.string.agree_time, timeCount-it)) }
                    .doOnComplete { mView.changeButton(true, mView.selfActivity.getString(R.string.agree)) }
                    .subscribe()
        }

    }

    fun cancelCountdown() {
        // Does nothing if no countdown was ever started.
        disposable?.apply { dispose() }
    }

}
