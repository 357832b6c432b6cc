/*
 * Builds the repayment header by inflating one layout that holds a title line, an amount line and
 * a TextStroke status badge. changeSate records the status and picks one of three arrangements.
 * The amount and tips setters write text straight into the child views. Because tips also toggles
 * the title, whichever of changeSate or tips runs last decides whether the title shows.
 */
package com.solnorix.plugin.loan.repay.driver.support.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.ccb.repayment.support.widget.RepayStatus2
import com.solnorix.plugin.loan.utils.makeTextBold
import com.solnorix.plugin.loan.view.TextStroke
import com.solnorix.utils.base.StringUtil
import com.solnorix.plugin.loan.utils.DataFormatter

class DriverRepaymentHeadView @JvmOverloads constructor(
       context: Context,
       attrs: AttributeSet? = null,
       defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
       init {
              LayoutInflater.from(context).inflate(R.layout.widget_driver_repayment_header_status, this, true)
              // Keeps the header at least 115 dp tall, converted to pixels, so it does not shrink
              // with short text.
              minHeight = DataFormatter.dpToPx(context, 115)
              findViewById<TextView>(R.id.tv_repay_content)?.let { it.makeTextBold() }
       }

       /**
        * The block runs with this view as receiver, so callers can adjust views for the given
        * state.
        */
       fun changeSate(state: RepayStatus2, block: DriverRepaymentHeadView.(RepayStatus2) -> Unit) {
              _status = state
              // Paid and unloaned states share the compact arrangement, and overdue gets the
              // badge. Every other value falls through to the normal arrangement.
              if (state == RepayStatus2.PaidState || state == RepayStatus2.UnLoanState) {
                     paidViewSetup()
              } else if (state == RepayStatus2.OverdueState) {
                     overDueViewSetup()
              } else {
                     normalViewSetup()
              }
              // Called after the visibility setup so anything the block changes is not overwritten
              // by it.
              block(this, state)
       }

       val state: RepayStatus2
              get() = _status

       /**
        * Starts as PaidState, so state reports paid until changeSate is first called.
        */
       private var _status: RepayStatus2 = RepayStatus2.PaidState

       /**
        * Holds a pixel size, read once on first use and paired with COMPLEX_UNIT_PX below.
        */
       private val minDp by lazy {
              context.resources.getDimensionPixelSize(R.dimen.minTextSize).toFloat()
       }

       private val maxDp by lazy {
              context.resources.getDimensionPixelSize(R.dimen.maxTextSize).toFloat()
       }

       var amount: String? = null
              set(value) {
                     field = value
                     findViewById<TextView>(R.id.tv_repay_content)?.text = value
              }

       var tips: String? = null
              set(value) {
                     field = value
                     findViewById<TextView>(R.id.tv_repay_title)?.text = value
                     // Shows the title only when StringUtil.isNotEmpty accepts the value, so null
                     // or empty tips hide it.
                     findViewById<TextView>(R.id.tv_repay_title).visibility = if (StringUtil.isNotEmpty(value)) View.VISIBLE else View.GONE
              }

       private fun paidViewSetup() {
              findViewById<TextView>(R.id.tv_repay_title).visibility = View.GONE
              findViewById<TextStroke>(R.id.tv_repay_status).visibility = View.GONE
              findViewById<TextView>(R.id.tv_repay_content).visibility = View.VISIBLE

              // Paid states use the smaller text size, while the other two arrangements use maxDp.
              findViewById<TextView>(R.id.tv_repay_content).setTextSize(TypedValue.COMPLEX_UNIT_PX, minDp)
       }

       private fun normalViewSetup() {
              loanViewSetup()
              findViewById<TextView>(R.id.tv_repay_content).setTextSize(TypedValue.COMPLEX_UNIT_PX, maxDp)
              findViewById<TextStroke>(R.id.tv_repay_status).visibility = View.GONE
       }

       private fun overDueViewSetup() {
              loanViewSetup()
              findViewById<TextView>(R.id.tv_repay_content).setTextSize(TypedValue.COMPLEX_UNIT_PX, maxDp)
              // Forces the title visible even when tips is empty, unless tips is set again
              // afterwards.
              findViewById<TextView>(R.id.tv_repay_title).visibility = View.VISIBLE
              findViewById<TextStroke>(R.id.tv_repay_status).visibility = View.VISIBLE
       }

       /**
        * Shared by the normal and overdue arrangements. Each caller then sets the badge visibility
        * itself.
        */
       private fun loanViewSetup() {
              findViewById<TextView>(R.id.tv_repay_title).visibility = View.VISIBLE
              findViewById<TextView>(R.id.tv_repay_content).visibility = View.VISIBLE
       }
}
