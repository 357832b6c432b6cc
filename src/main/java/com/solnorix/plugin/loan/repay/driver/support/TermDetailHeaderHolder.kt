/*
 * Row holder for a header with a term label, total amount, description and status badge. The
 * constructor styles the total amount once. bind fills the texts, then picks the badge text and
 * colour from a RepayStatus2 value, hiding the badge for any state other than paid, repaying or
 * overdue.
 */
package com.solnorix.plugin.loan.repay.driver.support

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.ccb.repayment.support.widget.RepayStatus2
import com.solnorix.plugin.loan.utils.makeTextBold
import com.solnorix.plugin.loan.view.TextStroke

class TermDetailHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Colours are resolved lazily from the item view's context, so the lookup happens on first
     * bind rather than in the constructor.
     */
    private val paidColor : Int by lazy { ContextCompat.getColor(itemView.context, R.color.hcb_neutral_4) }
    private val repayingColor : Int by lazy { ContextCompat.getColor(itemView.context, R.color.hcb_aid_1) }
    private val overdueColor : Int by lazy { ContextCompat.getColor(itemView.context, R.color.hcb_state_error) }

    init {
        // The typeface is reset to normal before makeTextBold runs, so the bold styling starts
        // from a known face rather than whatever the layout declared.
        itemView.findViewById<TextView>(R.id.tvTotalAmount).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        itemView.findViewById<TextView>(R.id.tvTotalAmount).makeTextBold()
    }

    fun bind(term: String?, totalAmount: String?, desc: String?, state: RepayStatus2) {
        itemView.findViewById<TextView>(R.id.tvTerm)?.text = term
        itemView.findViewById<TextView>(R.id.tvTotalAmount)?.text = totalAmount
        itemView.findViewById<TextView>(R.id.tvDesc)?.text = desc
        // Visibility is restored first because a recycled holder may still have the badge hidden
        // from an earlier unknown state.
        itemView.findViewById<TextStroke>(R.id.textStroke).visibility = View.VISIBLE

        if (state == RepayStatus2.PaidState) {
            itemView.findViewById<TextStroke>(R.id.textStroke).setText(R.string.repay_state_paid)
            itemView.findViewById<TextStroke>(R.id.textStroke).setTextColor(paidColor)
        } else if (state == RepayStatus2.RepayingState) {
            itemView.findViewById<TextStroke>(R.id.textStroke).setText(R.string.repay_state_repaying)
            itemView.findViewById<TextStroke>(R.id.textStroke).setTextColor(repayingColor)
        } else if (state == RepayStatus2.OverdueState) {
            itemView.findViewById<TextStroke>(R.id.textStroke).setText(R.string.repay_state_overdue)
            itemView.findViewById<TextStroke>(R.id.textStroke).setTextColor(overdueColor)
        } else {
            itemView.findViewById<TextStroke>(R.id.textStroke).visibility = View.GONE
        }
    }
}
