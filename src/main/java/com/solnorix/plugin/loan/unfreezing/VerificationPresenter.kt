/*
 * Drives the SMS verification screen for unfreezing an account. Construction requests the page
 * data at once. A successful response is stored in pageModel, bound to the view, and triggers an
 * automatic code send. Each accepted send starts one shared 60-second countdown that rewrites the
 * send button every tick and restores it when the countdown ends or the view is gone.
 * confirmUnfreeze posts the entered code, and success opens the result screen and closes this one
 * with RESULT_OK.
 */
package com.solnorix.plugin.loan.unfreezing

import android.app.Activity
import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BasePresenter
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.unfreezing.model.UnFreezeResult
import com.solnorix.plugin.loan.unfreezing.model.UnfreezeResultModel
import com.solnorix.plugin.loan.utils.DataFormatter
import com.solnorix.utils.base.StringUtil

class VerificationPresenter(view: IVerificationView) : BasePresenter<IVerificationView>(view) {

    /**
     * Null until the page request succeeds with a body; sending and confirming do nothing while it
     * is null.
     */
    private var pageModel: UnFreezeResult? = null

    /**
     * Runs before timerLazy below is initialised, so nothing on this path may touch timer
     * synchronously.
     */
    init {
        loadPageInfo()
    }

    private val timerLazy = lazy {
        SendCodeTimer(finish = {
            resetSendButton()
        }, tick = { timer, millisUntilFinished ->
            try {
                // Whole seconds left, truncated, so 59400 ms gives 59.
                val count = (millisUntilFinished / tickInterval).toInt()
                val textColor = ContextCompat.getColor(this@VerificationPresenter.mView.selfActivity, R.color.hcb_neutral_4)
                val buttonText = this@VerificationPresenter.mView.fragment.getString(R.string.unfreeze_identify_code_after_count_down, count)
                this@VerificationPresenter.mView.onChangeTime(false, textColor, buttonText)
            } catch (e: Exception) {
                e.printStackTrace()
                // ignore 页面已经摧毁了，则关闭timer的计时
                resetSendButton()
            }
        })
    }

    /**
     * Re-enables the send button with its reset label and stops the countdown. It is called on
     * finish, on a failed tick and on a failed send, and any exception is swallowed.
     */
    internal fun resetSendButton() {
        try {
            val textColor = ContextCompat.getColor(mView.selfActivity, R.color.hcb_notice_bar_info_message)
            val buttonText = mView.fragment.getString(R.string.tips_unfreeze_reset_send_code)
            mView.onChangeTime(true, textColor, buttonText)
            timer.cancel() // 结束 button 计时要手动cancel
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a progress dialog that both callbacks dismiss. On failure the screen closes, with an
     * empty toast when no message comes back.
     */
    fun loadPageInfo() {
        mView.showProgressDialog()
        RequestBuilder<UnFreezeResult>(mView.fragment).let {
            it.setUrl("/app/loaner/sms-code-page")
            it.setResultType(UnFreezeResult::class.java)

            it.setCallback(object : ResultCallback<UnFreezeResult> {
                override fun onSuccess(body: UnFreezeResult?) {
                    mView.dismissProgressDialog()
                    // A null body leaves pageModel null and the view unbound, so the following
                    // sendVerifyCode call returns without a request.
                    pageModel = body?.apply {
                        mView.bindResult(this)
                        mView.bindViewRouter(this.tipTitle, this.tipForwardUrl)
                    }
                    sendVerifyCode(true)
                }

                override fun onFailure(errCode: String?, errMsg: String?) {
                    mView.dismissProgressDialog()
                    mView.showToast(errMsg ?: "")
                    mView.finish()
                }
            })
            it.build().execute()
        }
    }

    /**
     * The automatic send after loading passes true. A missing page model or empty phone returns
     * before any dialog appears.
     */
    fun sendVerifyCode(showKeyboard: Boolean) {
        pageModel?.let { model ->
            if (StringUtil.isEmpty(model.phone)) return

            mView.showProgressDialog()
            RequestBuilder<Any>(mView.fragment).let {
                it.setUrl("/app/loaner/send-verify-code")
                it.addParam("phone", model.phone)
                it.setResultType(Any::class.java)
                it.setCallback(SendCodeCallback(model, this, showKeyboard))
                it.build().execute()
            }
        }
    }


    /**
     * Sends the account type, phone and entered code; with no page model nothing is sent and no
     * dialog appears.
     */
    fun confirmUnfreeze(code: String) {
        pageModel?.let { model ->
            mView.showProgressDialog()
            RequestBuilder<UnfreezeResultModel>(mView.fragment).let {
                it.setUrl("/app/loaner/apply-unfreeze-confirm")
                it.addParam("accountType", mView.type)
                it.addParam("phone", model.phone)
                it.addParam("code", code)
                it.setResultType(UnfreezeResultModel::class.java)
                it.setCallback(ConfirmCallback(model, this, code))
                it.build().execute()
            }
        }
    }

    fun cancelTimer() {
        try {
            timer.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * First access builds the timer, and every later access returns that same instance.
     */
    internal val timer get() = timerLazy.value

    /**
     * Counts down 60 ticks of tickInterval, 60000 ms in all, forwarding each tick and the finish
     * to the lambdas the presenter supplies.
     */
    inner class SendCodeTimer(finish: () -> Unit, tick: (CountDownTimer, Long) -> Unit) :
            CountDownTimer(60 * tickInterval, tickInterval) {

        private val onFinishCallback: (() -> Unit)? = finish
        private val onTickCallback: ((CountDownTimer, Long) -> Unit)? = tick

        override fun onFinish() {
            onFinishCallback?.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {
            onTickCallback?.invoke(this, millisUntilFinished)
        }
    }

    /**
     * Completes a code send. The timer starts only after the server accepts the request, and a
     * failure restores the button instead.
     */
    class SendCodeCallback(
            private val pageModel: UnFreezeResult,
            private val presenter: VerificationPresenter,
            private val showKeyboard: Boolean
    ) : ResultCallback<Any> {

        override fun onSuccess(body: Any?) {
            presenter.mView.dismissProgressDialog()
            presenter.mView.bindViewMessage(pageModel.subTitle)
            if (showKeyboard) {
                presenter.mView.showKeyBord()
            }
            presenter.mView.showToast(
                    presenter.mView.selfActivity.getString(R.string.f_had_send_sms_identify_code_to_phone,
                            DataFormatter.maskPhoneNumber(pageModel.phone)))
            presenter.timer.start()
        }

        override fun onFailure(errCode: String, errMsg: String) {
            presenter.mView.dismissProgressDialog()
            presenter.resetSendButton()
            presenter.mView.showToast(errMsg)
        }

    }

    /**
     * Completes the confirmation. Success always ends this activity with RESULT_OK, while failure
     * keeps it open and shows the error inline.
     */
    class ConfirmCallback(
            private val pageModel: UnFreezeResult,
            private val presenter: VerificationPresenter,
            private val code: String
    ) : ResultCallback<UnfreezeResultModel> {

        override fun onSuccess(body: UnfreezeResultModel?) {
            handleResult(body)
        }

        internal fun handleResult(result: UnfreezeResultModel?) {
            presenter.mView.dismissProgressDialog()
            // With a null result no result screen opens, but the activity still finishes with
            // RESULT_OK.
            result?.let {
                UnfreezeResultActivity.start(presenter.mView.selfActivity, it)
            }
            presenter.mView.selfActivity.setResult(Activity.RESULT_OK)
            presenter.mView.selfActivity.finish()
        }

        override fun onFailure(errCode: String?, errMsg: String?) {
            presenter.mView.dismissProgressDialog()
            presenter.mView.bindErrorMessage(errMsg)
        }

    }

}
