/*
 * Runs a screen that shows a user's four identity elements (real name, ID number, bank card,
 * phone) and lets them confirm or change them. initUi creates a FourElementPresenter with this
 * activity as its view and queues the first query. updateView fills and locks the fields from a
 * FourElement. The two button listeners validate input, call checkFourElement, and then either
 * send a verification code or submit. The presenter reports back through the callbacks here, which
 * run the code-button countdown and close the screen.
 */
package com.solnorix.plugin.loan.common.fourelement

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View

import androidx.collection.ArrayMap

import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseActivity
import com.solnorix.plugin.loan.listener.ViewClickListener
import com.solnorix.plugin.loan.utils.DataFormatter
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.utils.base.StringUtil
import kotlinx.android.synthetic.main.activity_common_four_elements.*

/**
 * 绑定银行卡
 */
class CommonFourElementChangeActivity : BaseActivity(), ICommonFourElementView {

    // Assigned in initUi; every other member reads it, so they rely on initUi having run first.
    lateinit var mPresenter: FourElementPresenter

    override fun getPageAlias(): String = "loan_common_bind_bank_card"

    override fun getLayoutResId(): Int = R.layout.activity_common_four_elements

    override fun initUi(savedInstanceState: Bundle?, intent: Intent?) {
        mPresenter = FourElementPresenter(this)

        // The idle handler runs once the main message queue has nothing pending. Returning false
        // removes it, so the query runs only once from here.
        Looper.myQueue().addIdleHandler {
            mPresenter.queryFourElement()
            false
        }
        registerListener()
    }

    override fun onRetryInit(errorCode: Int) {
        super.onRetryInit(errorCode)
        // Only error code 1000 re-runs the query; other codes get just the base class handling.
        if (1000 == errorCode) {
            mPresenter.queryFourElement()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown that sendIdentifyCodeSuccess started.
        mPresenter.cancelCountDown()
    }

    private fun registerListener() {
        btn_confirm.setOnClickListener(ConfirmClickListener(this@CommonFourElementChangeActivity))
        btn_get_code.setOnClickListener(GetCodeClickListener(this@CommonFourElementChangeActivity))
    }

    // A code is required only while the presenter's isSendSms is true. updateView shows
    // ll_identify on the same flag, so a hidden code field never blocks submission.
    fun checkMsgCode(): Boolean {
        if (mPresenter.isSendSms && StringUtil.isEmpty(ed_identify_code.text)) {
            showToast(ed_identify_code.hint.toString())
            ed_identify_code.requestFocus()
            return false
        }
        return true
    }

    /**
     * 校验信息是否合法
     */
    private fun checkAllInfoValid(): Boolean {
        // Checks name, ID, card and phone in that order and stops at the first empty one, toasting
        // its hint and focusing it. Locked fields hold masked text, so they are never empty here.
        if (StringUtil.isEmpty(ed_real_name.text)) {
            showToast(ed_real_name.hint.toString())
            ed_real_name.requestFocus()
            return false
        }
        if (StringUtil.isEmpty(ed_id_no.text)) {
            showToast(ed_id_no.hint.toString())
            ed_id_no.requestFocus()
            return false
        }
        if (StringUtil.isEmpty(ed_bankcard_no.text)) {
            // Uses a fixed message rather than the hint, because updateView replaces this field's
            // hint with the pls_do_not_use_psbc text.
            showToast(R.string.please_input_bankcard_no)
            ed_bankcard_no.requestFocus()
            return false
        }
        if (StringUtil.isEmpty(ed_mobile_phone.text)) {
            showToast(ed_mobile_phone.hint.toString())
            ed_mobile_phone.requestFocus()
            return false
        }
        return true
    }

    // This and the three getters below return typed text only for editable fields. For a locked
    // field they return the server value, since the field shows only a masked copy. Before any
    // FourElement has loaded they return "".
    fun getRealName(): String {
        mPresenter.fourElement?.let {
            return if (it.userNameEditable) {
                ed_real_name.text.toString()
            } else {
                it.userName
            }
        }
        return ""
    }

    fun getIdCarNo(): String {
        mPresenter.fourElement?.let {
            return if (it.idcardsEditable) {
                ed_id_no.text.toString()
            } else {
                it.idcards
            }
        }
        return ""
    }

    fun getBankCard(): String {
        mPresenter.fourElement?.let {
            return if (it.bankCardEditable) {
                ed_bankcard_no.text.toString()
            } else {
                it.bankCard
            }
        }
        return ""
    }

    fun getPhone(): String {
        mPresenter.fourElement?.let {
            return if (it.phoneEditable) {
                ed_mobile_phone.text.toString()
            } else {
                it.phone
            }
        }
        return ""
    }

    // Read from the launching intent's "type" extra; null when the extra is absent.
    override fun getType(): String? = intent.getStringExtra("type")

    override fun updateView(fourElement: FourElement) {
        ll_identify.visibility = if (mPresenter.isSendSms) View.VISIBLE else View.GONE
        ed_real_name.isEnabled = fourElement.userNameEditable
        if (fourElement.userNameEditable) {
            ed_real_name.setText(fourElement.userName ?: "")
        } else {
            // Locked fields are disabled and show masked text; the getters above supply the real
            // value on submit.
            ed_real_name.setText(DataFormatter.maskName(fourElement.userName))
        }
        ed_id_no.isEnabled = fourElement.idcardsEditable
        if (fourElement.idcardsEditable) {
            ed_id_no.setText(fourElement.idcards ?: "")
        } else {
            ed_id_no.setText(DataFormatter.maskIdCardNo(fourElement.idcards))
        }
        ed_bankcard_no.isEnabled = fourElement.bankCardEditable
        ed_bankcard_no.setHint(getString(R.string.pls_do_not_use_psbc))
        if (fourElement.bankCardEditable) {
            ed_bankcard_no.setText(fourElement.bankCard ?: "")
        } else {
            ed_bankcard_no.setText(DataFormatter.maskAllButLast4(fourElement.bankCard))
        }
        ed_mobile_phone.isEnabled = fourElement.phoneEditable
        if (fourElement.phoneEditable) {
            ed_mobile_phone.setText(fourElement.phone ?: "")
        } else {
            ed_mobile_phone.setText(DataFormatter.maskPhoneNumber(fourElement.phone))
        }
    }

    override fun onTimeStart() {
        btn_get_code.isEnabled = false
    }

    override fun onTimeTick(time: Int) {
        // Called with the remaining time, which fills the formatted label; for example, 60 shows
        // the countdown string with 60.
        btn_get_code.text = getString(R.string.f_get_identify_code_after_count_down, time)
    }

    override fun onTimeFinish() {
        btn_get_code.isEnabled = true
        btn_get_code.text = getString(R.string.get_identify_code)
    }

    override fun submitSuccess(navigateUri: String?) {
        // The !! is reached only after the non-empty check, so navigateUri is non-null there.
        if (StringUtil.isNotEmpty(navigateUri)) {
            LoanRouter.routeUri(this, navigateUri!!)
        }
        // The screen closes whether or not a route was given, telling its caller the change is done.
        setResult(RESULT_OK)
        finish()
    }

    // Finishes without setResult, so the caller gets the default canceled result unless a result
    // was set earlier.
    override fun syncLoanAccountOk() {
        finish()
    }

    override fun sendIdentifyCodeSuccess() {
        // The countdown starts only after the presenter reports that the code was sent.
        mPresenter.startCountDown()
    }

    override fun getPageValues(): ArrayMap<String, String> {
        val pageValuesMap: ArrayMap<String, String> = ArrayMap()
        // "type" is added only when the extra is present and non-empty; otherwise the map stays
        // empty.
        if (StringUtil.isNotEmpty(getType())) {
            pageValuesMap["type"] = getType()!!
        }

        return pageValuesMap
    }

    // As a nested class it can call the private checkAllInfoValid. Submission needs valid fields,
    // then a code if one is required, then a passing checkFourElement, whose callback submits the
    // typed code.
    private class ConfirmClickListener(private val activity: CommonFourElementChangeActivity) :
            ViewClickListener() {
        override fun onViewClick(v: View?) {
            if (activity.checkAllInfoValid() && activity.checkMsgCode()) {
                activity.mPresenter.checkFourElement(activity.getRealName(), activity.getIdCarNo(), activity.getBankCard(), activity.getPhone()) {
                    val identifyCode = activity.ed_identify_code.text.toString()
                    activity.mPresenter.submitAuth(identifyCode)
                }
            }
        }
    }

    // Skips checkMsgCode because no code exists yet. After checkFourElement passes, it sends the
    // code for the same four values the getters return.
    private class GetCodeClickListener(private val activity: CommonFourElementChangeActivity) :
            ViewClickListener() {
        override fun onViewClick(v: View?) {
            if (activity.checkAllInfoValid()) {
                activity.mPresenter.checkFourElement(activity.getRealName(), activity.getIdCarNo(), activity.getBankCard(), activity.getPhone()) {
                    activity.mPresenter.sendVerifyCode(activity.getRealName(), activity.getIdCarNo(), activity.getBankCard(), activity.getPhone())
                }
            }
        }
    }
}
