package com.solnorix.plugin.loan.ccb.repayment.repay.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.listener.ViewClickListener

/**
 * The two pay buttons of the repay-confirm page: bank card and exclusive (virtual) account.
 */
class RepayButtonsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnRepayClickListener {
        fun onBankCardRepayClick()
        fun onVirtualAccountRepayClick()
    }

    private val bankCardButton: View
    private val virtualButton: View

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_repay_buttons, this)
        bankCardButton = findViewById<View>(R.id.btn_bank_card_repay)!!
        virtualButton = findViewById<View>(R.id.ll_virtual_repay)!!
    }

    fun setOnClickListener(listener: OnRepayClickListener) {
        bankCardButton.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View?) {
                listener.onBankCardRepayClick()
            }
        })
        virtualButton.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View?) {
                listener.onVirtualAccountRepayClick()
            }
        })
    }

    fun setActive(active: Boolean) {
        bankCardButton.isEnabled = active
        virtualButton.isEnabled = active
    }

    /**
     * Title and balance line of the account button, and its label (hidden when empty).
     */
    fun setVirtualBtn(title: String, desc: String, label: String?) {
        findViewById<TextView>(R.id.tv_virtual_title)?.text = title
        findViewById<TextView>(R.id.tv_virtual_desc)?.apply {
            text = desc
            visibility = if (TextUtils.isEmpty(desc)) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_virtual_label)?.apply {
            text = label
            visibility = if (TextUtils.isEmpty(label)) View.GONE else View.VISIBLE
        }
    }

    /**
     * 1 puts the bank-card button first, anything else the account button.
     */
    fun setBankCardPay(bankCardRepayFirst: Int) {
        removeAllViews()
        if (bankCardRepayFirst == 1) {
            addView(bankCardButton)
            addView(virtualButton)
        } else {
            addView(virtualButton)
            addView(bankCardButton)
        }
    }
}
