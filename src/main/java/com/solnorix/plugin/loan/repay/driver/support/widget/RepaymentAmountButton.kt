/*
 * Displays a total repayment amount beside a pay button whose label, enabled state and click
 * handler are set by the host. Setting amountValue updates the text and enables payment only for
 * positive amounts.
 */
package com.solnorix.plugin.loan.repay.driver.support.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.utils.makeTextBold

class RepaymentAmountButton @JvmOverloads constructor(
        context: Context, attr: AttributeSet? = null, style: Int = 0
) : ConstraintLayout(context, attr, style) {

    var amountValue: Float? = null
        set(value) {
            field = value
            // Shows the float's own string form, e.g. 12.5 gives "12.5", and "0.00" for null.
            // Null, zero or negative amounts disable the button.
            findViewById<TextView>(R.id.tvTotalAmount)?.text = field?.toString() ?: "0.00"
            payEnable = if (value == null) false else value > 0
        }


    var payButtonExt: String? = null
        set(value) {
            field = value
            findViewById<Button>(R.id.buttonPay).text = field
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_repayment_button, this, true)
        findViewById<TextView>(R.id.tvTotalAmount)?.apply {
            this.makeTextBold()
        }
    }

    /**
     * The true initializer bypasses the setter, so the button keeps its layout enabled state until
     * payEnable or amountValue is assigned.
     */
    var payEnable: Boolean = true
        set(value) {
            field = value
            findViewById<Button>(R.id.buttonPay).isEnabled = field
        }

    /**
     * The default {} is never attached: the button gets a listener only when this is assigned, and
     * assigning null makes taps do nothing.
     */
    var onPayClickListener: ((View) -> Unit)? = {}
        set(value) {
            field = value
            findViewById<Button>(R.id.buttonPay).setOnClickListener {
                value?.invoke(it)
            }
        }
}
