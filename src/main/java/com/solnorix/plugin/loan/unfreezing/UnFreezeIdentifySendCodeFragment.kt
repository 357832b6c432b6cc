package com.solnorix.plugin.loan.unfreezing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseFragment
import com.solnorix.plugin.loan.unfreezing.model.UnFreezeResult
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.utils.base.StringUtil

/**
 * The SMS-code step of unfreezing: the code is sent to the account's phone, the user types it and
 * confirms.
 */
class UnFreezeIdentifySendCodeFragment : BaseFragment(), IVerificationView {
    companion object {
        private const val KEY_ACCOUNT_TYPE = "accountType"
        private const val REQUEST_CODE_MODIFY_PHONE = 1000

        fun newInstance(accountType: String): UnFreezeIdentifySendCodeFragment {
            val fragment = UnFreezeIdentifySendCodeFragment()
            fragment.arguments = Bundle().apply { putString(KEY_ACCOUNT_TYPE, accountType) }
            return fragment
        }
    }

    private var presenter: VerificationPresenter? = null
    private var resultCall: ((UnFreezeResult) -> Unit)? = null

    fun setResultCall(call: (UnFreezeResult) -> Unit) {
        resultCall = call
    }

    override fun getLayoutResId(): Int = R.layout.fragment_unfreeze_send_code

    override val type: String?
        get() = arguments?.getString(KEY_ACCOUNT_TYPE)

    override fun initUi(savedInstanceState: Bundle?, arguments: Bundle?) {
        val root = view!!
        root.findViewById<TextView>(R.id.tv_unfreeze_send_code).setOnClickListener {
            presenter?.sendVerifyCode(false)
        }
        root.findViewById<Button>(R.id.btn_unfreeze_confirm).setOnClickListener {
            val code = root.findViewById<EditText>(R.id.et_unfreeze_code).text.toString()
            if (StringUtil.isNotEmpty(code)) {
                presenter?.confirmUnfreeze(code)
            }
        }
        presenter = VerificationPresenter(this)
    }

    override fun onChangeTime(enabled: Boolean, textColor: Int, buttonText: String) {
        view?.findViewById<TextView>(R.id.tv_unfreeze_send_code)?.apply {
            isEnabled = enabled
            setTextColor(textColor)
            text = buttonText
        }
    }

    override fun bindResult(result: UnFreezeResult) {
        resultCall?.invoke(result)
    }

    override fun bindViewRouter(title: String?, url: String?) {
        view?.findViewById<TextView>(R.id.tv_unfreeze_tip)?.apply {
            visibility = if (StringUtil.isNotEmpty(title)) View.VISIBLE else View.GONE
            text = title
            setOnClickListener {
                if (StringUtil.isNotEmpty(url)) {
                    LoanRouter.startRouteForResult(selfActivity, url!!, REQUEST_CODE_MODIFY_PHONE)
                }
            }
        }
    }

    override fun bindViewMessage(message: String?) {
        view?.findViewById<TextView>(R.id.tv_unfreeze_message)?.text = message
    }

    override fun showKeyBord() {
        val editText = view?.findViewById<EditText>(R.id.et_unfreeze_code) ?: return
        editText.requestFocus()
        val imm = selfActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun bindErrorMessage(message: String?) {
        view?.findViewById<TextView>(R.id.tv_unfreeze_error)?.apply {
            visibility = View.VISIBLE
            text = message
        }
    }

    /** The phone was changed through the tip link: the page loads again for the new phone. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_MODIFY_PHONE && resultCode == Activity.RESULT_OK) {
            presenter?.cancelTimer()
            presenter?.loadPageInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.cancelTimer()
    }
}
