/*
 * A ConstraintLayout that inflates a fixed repayment layout and drives its content, description,
 * tips, icon and button views. Property setters push text, colors, icons and the click handler
 * into the child views at once. changeSate records a RepayStatus2, resets visibility and colors
 * for that state, then passes control to a caller block. Because changeSate rewrites the
 * description color, icon and button text, values set earlier through properties can be
 * overwritten, so callers set them in the block or after the call.
 */
package com.solnorix.plugin.loan.ccb.repayment.support.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solnorix.plugin.loan.R

class RepaymentStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Starts as PaidState, but init does not lay out for it, so child views keep their inflated
     * look until changeSate is first called.
     */
    var state: RepayStatus2 = RepayStatus2.PaidState
        private set

    var buttonText: String? = null
        set(value) {
            field = value
            findViewById<Button>(R.id.btn_repay)?.text = field
        }

    var contentText: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.tv_repay_content)?.text = field
        }

    var repayDes: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.tv_repay_des)?.text = field
        }
    var repayTips: String? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.tv_repay_tips)?.text = field
        }

    var repayDesNormalColor: Int = R.color.hcb_neutral_4
        set(value) {
            field = value
            // The resource id is applied only when positive and the view is not overdue; otherwise
            // it is just stored, and changeSate uses fixed colors rather than this field.
            if (value > 0 && state != RepayStatus2.OverdueState) findViewById<TextView>(R.id.tv_repay_des)
                .setTextColor(resources.getColor(value))
        }
    var repayDesOverDueColor: Int = R.color.hcb_state_error
        set(value) {
            field = value
            if (value > 0 && state == RepayStatus2.OverdueState) findViewById<TextView>(R.id.tv_repay_des)
                .setTextColor(resources.getColor(value))
        }

    var repayDesIconRes: Int = -1
        set(value) {
            field = value
            // A non-positive id, such as the default -1, leaves the current image in place.
            if (value > 0) findViewById<ImageView>(R.id.im_repay_des_icon).setImageResource(value)
        }

    var repayDesIconDrw: Drawable? = null
        set(value) {
            field = value
            findViewById<ImageView>(R.id.im_repay_des_icon).setImageDrawable(value)
        }

    var tipAccount: String? = null

    var tipsOnClick: ((View) -> Unit)? = null

    var buttonClick: ((View) -> Unit)? = null
        set(value) {
            field = value
            // The listener reads buttonClick at click time, so the latest value is used; assigning
            // null keeps a listener that does nothing.
            findViewById<Button>(R.id.btn_repay)?.setOnClickListener {
                buttonClick?.invoke(it)
            }
        }

    init {
        // Must come first, since every setter and changeSate find children with findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_hhcb_state_repayment, this, true)
        if (attrs != null) {
            val array = context.obtainStyledAttributes(
                attrs,
                R.styleable.RepaymentStateView
            )
            val count = array.indexCount
            for (i in 0 until count) {
                // Only the attribute at index 2 is read, as the description icon drawable; other
                // indices are ignored.
                when (val attr = array.getIndex(i)) {
                    2 -> {
                        repayDesIconDrw = array.getDrawable(attr)
                    }
                }
            }
            array.recycle()
        }
    }

    /**
     * Only overdue, unpaid, paid and unloan change the views; repaying, rollover and part-paid
     * keep whatever the previous call left. block runs last, so it can override any text or color
     * set here.
     */
    fun changeSate(state: RepayStatus2, block: (RepaymentStateView, RepayStatus2) -> Unit) {
        this.state = state
        when (state) {
            RepayStatus2.OverdueState -> {
                normalViewState()
                findViewById<ImageView>(R.id.im_repay_des_icon).setImageResource(R.drawable.icon_liveness_fail)
                findViewById<ImageView>(R.id.im_repay_des_icon).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_repay).setText(R.string.repay_immediately)
                findViewById<TextView>(R.id.tv_repay_des).setTextColor(resources.getColor(R.color.hcb_state_error))
            }
            RepayStatus2.UnpaidState -> {
                normalViewState()
                findViewById<Button>(R.id.btn_repay).setText(R.string.repay_immediately)
            }
            RepayStatus2.PaidState -> {
                nonViewState()
                // Set here because nonViewState leaves button visibility untouched.
                findViewById<Button>(R.id.btn_repay)?.apply { visibility = View.GONE }
            }
            RepayStatus2.UnLoanState -> {
                nonViewState()
                findViewById<Button>(R.id.btn_repay)?.apply { visibility = View.GONE }
                // The text is set after hiding, so it only shows if block makes the button visible
                // again.
                findViewById<Button>(R.id.btn_repay).setText(R.string.ccb_repayment_borrow_immediately)
            }
            else -> {}
        }
        block(this, state)
    }

    /**
     * Shared by paid and unloan: hides tips and icon, shows content and description in the neutral
     * color.
     */
    private fun nonViewState() {
        findViewById<TextView>(R.id.tv_repay_content)?.apply { visibility = View.VISIBLE }
        findViewById<TextView>(R.id.tv_repay_tips)?.apply { visibility = View.GONE }
        findViewById<TextView>(R.id.tv_repay_des)?.apply { visibility = View.VISIBLE }
        findViewById<ImageView>(R.id.im_repay_des_icon).visibility = View.GONE
        findViewById<TextView>(R.id.tv_repay_des)
            .setTextColor(resources.getColor(R.color.hcb_neutral_4))
    }

    /**
     * Shared by overdue and unpaid: shows every text view and the button, hides the icon and
     * resets the description color, which overdue then replaces with the icon and error color.
     */
    private fun normalViewState() {
        findViewById<TextView>(R.id.tv_repay_content)?.apply { visibility = View.VISIBLE }
        findViewById<TextView>(R.id.tv_repay_tips)?.apply { visibility = View.VISIBLE }
        findViewById<TextView>(R.id.tv_repay_des)?.apply { visibility = View.VISIBLE }
        findViewById<Button>(R.id.btn_repay)?.apply { visibility = View.VISIBLE }
        findViewById<ImageView>(R.id.im_repay_des_icon).visibility = View.GONE
        findViewById<TextView>(R.id.tv_repay_des)
            .setTextColor(resources.getColor(R.color.hcb_neutral_4))
    }

}
