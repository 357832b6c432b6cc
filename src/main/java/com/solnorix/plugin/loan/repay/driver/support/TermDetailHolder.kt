/*
 * Row holder for one installment in a repayment schedule. bindInStall copies the installment's
 * term, date, amount and fee text into the row, then maps its status through RepayStatus2.parse to
 * text colours and a status badge. Paid rows dim the term and amount, while repaying, overdue and
 * any other status highlight them; only the three known states show a badge. hideLine controls the
 * vertical connector line, and hasRelief shows the price mark.
 */
package com.solnorix.plugin.loan.repay.driver.support

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.ccb.repayment.support.widget.RepayStatus2
import com.solnorix.plugin.loan.repay.driver.model.Installment
import com.solnorix.plugin.loan.view.TextStroke

class TermDetailHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * normalColor and paidColor resolve the same colour resource, and every colour here loads
     * lazily on first bind.
     */
    private val normalColor: Int by lazy { ContextCompat.getColor(itemView.context, R.color.hcb_neutral_4) }
    private val highlightColor: Int by lazy { ContextCompat.getColor(itemView.context, R.color.hcb_neutral_1) }
    private val paidColor: Int by lazy { ContextCompat.getColor(itemView.context, R.color.hcb_neutral_4) }
    private val repayingColor: Int by lazy { ContextCompat.getColor(itemView.context, R.color.hcb_aid_1) }
    private val overdueColor: Int by lazy { ContextCompat.getColor(itemView.context, R.color.hcb_state_error) }

    fun bindInStall(model: Installment, hideLine: Boolean) {
        itemView.findViewById<TextView>(R.id.tvTermNum).text = model.termDesc
        itemView.findViewById<TextView>(R.id.tvTermDate).text = model.repayDate
        itemView.findViewById<TextView>(R.id.tvPrice).text = model.totalAmount
        itemView.findViewById<TextView>(R.id.tvTermDesc).text = model.feeContent
        // Visibility and colours are set again on every bind because recycled rows keep the values
        // of the previous installment.
        itemView.findViewById<TextStroke>(R.id.tvRepayStatus).visibility = View.VISIBLE
        // When hideLine is true the connector is set to GONE rather than INVISIBLE, so it takes no
        // layout space.
        itemView.findViewById<View>(R.id.verticalLine).visibility = if (hideLine) View.GONE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.tvPriceMark).visibility = if (model.hasRelief) View.VISIBLE else View.GONE

        val state = RepayStatus2.parse(model.status)
        if (state == RepayStatus2.PaidState) {
            itemView.findViewById<TextView>(R.id.tvTermNum).setTextColor(normalColor)
            itemView.findViewById<TextView>(R.id.tvPrice).setTextColor(normalColor)
            itemView.findViewById<TextStroke>(R.id.tvRepayStatus).setText(R.string.repay_state_paid)
            itemView.findViewById<TextStroke>(R.id.tvRepayStatus).setTextColor(paidColor)
        } else if (state == RepayStatus2.RepayingState) {
            itemView.findViewById<TextView>(R.id.tvTermNum).setTextColor(highlightColor)
            itemView.findViewById<TextView>(R.id.tvPrice).setTextColor(highlightColor)
            itemView.findViewById<TextStroke>(R.id.tvRepayStatus).setText(R.string.repay_state_repaying)
            itemView.findViewById<TextStroke>(R.id.tvRepayStatus).setTextColor(repayingColor)
        } else if (state == RepayStatus2.OverdueState) {
            itemView.findViewById<TextView>(R.id.tvTermNum).setTextColor(highlightColor)
            itemView.findViewById<TextView>(R.id.tvPrice).setTextColor(highlightColor)
            itemView.findViewById<TextStroke>(R.id.tvRepayStatus).setText(R.string.repay_state_overdue)
            itemView.findViewById<TextStroke>(R.id.tvRepayStatus).setTextColor(overdueColor)
        } else {
            itemView.findViewById<TextStroke>(R.id.tvRepayStatus).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvTermNum).setTextColor(highlightColor)
            itemView.findViewById<TextView>(R.id.tvPrice).setTextColor(highlightColor)
        }
    }
}
