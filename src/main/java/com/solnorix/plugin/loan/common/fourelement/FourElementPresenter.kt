/*
 * Runs the four-element check of name, ID card, bank card and reserved phone for the view, turning
 * each step into a request whose callbacks drive the view and its progress dialog.
 * queryFourElement loads a FourElement and keeps it, along with its source, for later calls.
 * sendVerifyCode sends that source and the resend flag, and startCountDown's 60-second timer sets
 * that flag when it finishes. checkFourElement runs the caller's callback on success. One failure
 * code instead opens a dialog that leads to confirmAccountAuth, while submitAuth sends the SMS
 * code. queryFourElement should succeed before sendVerifyCode, or source is sent as null.
 */
package com.solnorix.plugin.loan.common.fourelement

import android.os.CountDownTimer
import com.solnorix.host.client.utils.GsonUtils
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.apply.fourelements.model.SyncLoanInfo
import com.solnorix.plugin.loan.base.BasePresenter
import com.solnorix.plugin.loan.dialog.NormalDialog
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.tracking.PageTracker

public class FourElementPresenter(view: ICommonFourElementView) : BasePresenter<ICommonFourElementView>(view) {

    /**
     * The running timer, kept so cancelCountDown can stop it; it is null whenever no countdown is
     * active.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Result of the last successful query; a null result also overwrites it, which makes isSendSms
     * false.
     */
    var fourElement: FourElement? = null
    /**
     * Copied from a non-null query result and sent with every code request; it stays null until
     * one arrives.
     */
    private var source: String? = null
    val isSendSms: Boolean
        get() = fourElement?.sendSms ?: false

    // Set once the countdown has finished, so the next code request is sent as a resend
    private var resend = false

    /**
     * Cancels any running timer first, so two timers never tick into the view at once.
     */
    public fun startCountDown() {
        cancelCountDown()
        mView.onTimeStart()

        // Lasts 60,000 ms and ticks every 1,000 ms.
        countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                try {
                    // Integer division truncates, so 59,400 ms left shows as 59.
                    val remain = (millisUntilFinished / 1000).toInt()
                    mView.onTimeTick(remain)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // An exception in the view's tick handler stops the countdown instead of
                    // letting later ticks fail again.
                    cancelCountDown()
                }

            }

            override fun onFinish() {
                // Drops the finished timer's reference before the view is told, so a restart from
                // onTimeFinish begins from a clean state.
                cancelCountDown()
                // The next sendVerifyCode call sends resend=true.
                resend = true;
                mView.onTimeFinish()
            }
        }.apply {
            start()
        }

    }

    /**
     * Does nothing when no timer is held, so startCountDown and onFinish can both call it
     * unconditionally.
     */
    public fun cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    /**
    四要素认证-鉴权
     */
    public fun queryFourElement() {
        // Both callbacks dismiss this dialog before doing anything else.
        mView.showProgressDialog()
        val activity = mView.getSelfActivity()
        RequestBuilder<FourElement>(activity)
                .setUrl("/app/user/fourpage/query-four-element")
                .setResultType(FourElement::class.java)
                .setCallback(object : ResultCallback<FourElement> {
                    override fun onSuccess(result: FourElement?) {
                        fourElement = result
                        mView.dismissProgressDialog()
                        if (result != null) {
                            source = result.source
                            // The view is updated only for a non-null result; a null result leaves
                            // the screen as it was.
                            mView.updateView(result)
                        }
                    }

                    override fun onFailure(errCode: String?, errMsg: String?) {
                        mView.dismissProgressDialog()
                        mView.showInitFailDialog(1000, errMsg)
                    }
                })
                .build()
                .execute()
    }

    /**
     * 发送短信验证码
     */
    public fun sendVerifyCode(useName: String, idCardNo: String, bankCardNo: String, phone: String) {
        val activity = mView.getSelfActivity()
        RequestBuilder<Void>(activity)
                .setUrl("/app/user/send-verify-code")
                .addParam("userName", useName)
                .addParam("idcards", idCardNo)
                .addParam("source", source)
                .addParam("bankCard", bankCardNo)
                .addParam("phone", phone)
                .addParam("resend", resend)
                .setCallback(object : ResultCallback<Void> {
                    override fun onSuccess(result: Void?) {
                        mView.dismissProgressDialog()
                        mView.sendIdentifyCodeSuccess()
                    }

                    override fun onFailure(errCode: String, errMsg: String) {
                        mView.dismissProgressDialog()
                        mView.showToast(errMsg)
                    }
                })
                .build()
                .execute()
    }

    /**
     * The outcome is tracked under the same tap key in both callbacks, with succeed set to "1" on
     * success and "0" on failure.
     */
    public fun submitAuth(msgCode: String) {
        mView.showProgressDialog()
        val activity = mView.getSelfActivity()
        RequestBuilder<String?>(activity)
                .setUrl("/app/user/submit-auth-four")
                .addParam("type", mView.getType())
                .addParam("msgCode", msgCode)
                .setResultType(String::class.java)
                .setCallback(object : ResultCallback<String?> {
                    override fun onSuccess(result: String?) {
                        PageTracker.trackTap(mView.pageAlias, "loan_bind_bank_card_next_btn", mapOf("succeed" to "1"))
                        // The view receives the server's string before the progress dialog is
                        // dismissed.
                        mView.submitSuccess(result)
                        mView.dismissProgressDialog()
                    }

                    override fun onFailure(errCode: String?, errMsg: String?) {
                        PageTracker.trackTap(mView.pageAlias, "loan_bind_bank_card_next_btn", mapOf("succeed" to "0"))
                        mView.dismissProgressDialog()
                        mView.showToast(errMsg)
                    }

                })
                .build()
                .execute()
    }

    /**
     * 四要素鉴权
     *
     * @param useName    名字
     * @param idCardNo   身份证
     * @param bankCardNo 银行卡号
     * @param phone      预留手机号
     * @param callback   鉴权通过后的回调
     */
    public fun checkFourElement(useName: String, idCardNo: String, bankCardNo: String, phone: String, callback: () -> Unit
    ) {
        // Nothing is dismissed on the success path; the only action there is invoking callback.
        mView.showProgressDialog()
        val activity = mView.getSelfActivity()
        RequestBuilder<Void>(activity)
                .setUrl("/app/user/check-four-element")
                .addParam("userName", useName)
                .addParam("idcards", idCardNo)
                .addParam("bankCard", bankCardNo)
                .addParam("phone", phone)
                .setCallback(object : ResultCallback<Void> {
                    override fun onSuccess(result: Void?) {
                        callback()
                    }

                    // This error code diverts to the account-sync dialog, and every other failure
                    // just shows its message as a toast.
                    override fun onFailure(errCode: String?, errMsg: String?) {
                        mView.dismissProgressDialog()
                        // This error code carries the account to sync as JSON in the message
                        if ("20400060" == errCode) {
                            // The message is parsed as a SyncLoanInfo, which supplies the dialog
                            // text and the account id.
                            val info = GsonUtils.fromJson(errMsg, SyncLoanInfo::class.java)
                            showSyncLoanDialog(info)
                        } else {
                            mView.showToast(errMsg)
                        }
                    }
                })
                .build()
                .execute()
    }

    /**
     * Cancel only closes the dialog. Confirm passes info.appAccountId to confirmAccountAuth.
     */
    public fun showSyncLoanDialog(info: SyncLoanInfo) {
        val activity = mView.getSelfActivity()
        val dialog: NormalDialog = NormalDialog.Builder(activity)
                .setLeftButtonText(R.string.cancel)
                .setRightButtonText(R.string.confirm)
                .setMessage(info.errorMsg)
                .setCallback(object : NormalDialog.Callback {
                    override fun onRightClick() {
                        confirmAccountAuth(info.appAccountId)
                    }

                    override fun onLeftClick() {
                    }
                }).build()
        // The view decides whether the dialog can be shown at this moment.
        mView.showDialogSafely(dialog)
    }

    /**
     * Confirms the account named by uid; on success the view is told the sync worked and then the
     * progress dialog closes.
     */
    public fun confirmAccountAuth(uid: String) {
        mView.showProgressDialog()
        val activity = mView.getSelfActivity()
        RequestBuilder<Void?>(activity)
                .setUrl("/app/user/confirm-account-auth")
                .addParam("appAccountId", uid)
                .setCallback(object : ResultCallback<Void?> {
                    override fun onSuccess(result: Void?) {
                        mView.syncLoanAccountOk()
                        mView.dismissProgressDialog()
                    }

                    override fun onFailure(errCode: String, errMsg: String) {
                        mView.dismissProgressDialog()
                        mView.showToast("" + errMsg)
                    }
                })
                .build()
                .execute()
    }
}
