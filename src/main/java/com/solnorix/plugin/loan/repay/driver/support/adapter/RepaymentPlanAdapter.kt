/*
 * Shows bills as expandable cards. Tapping the title row expands or collapses the body, and the
 * arrow icon follows the expansion state. An overdue badge appears only when the parsed status is
 * OverdueState. Each bind rebuilds the body with one inflated row per non-null UnRepayItem.
 * Tapping a row goes through the holder's OnItemClickListener, which the adapter sets at creation
 * to forward the item to the optional call lambda. The rows reuse OrderAdapter's row layout with
 * the checkbox hidden.
 */
package com.solnorix.plugin.loan.repay.driver.support.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.adapter.BaseListAdapter
import com.solnorix.plugin.loan.base.adapter.BaseViewHolder
import com.solnorix.plugin.loan.ccb.repayment.support.widget.RepayStatus2
import com.solnorix.plugin.loan.ccb.repayment.support.widget.expandablelayout.ExpandableLayout
import com.solnorix.plugin.loan.constant.AmountFormats
import com.solnorix.plugin.loan.repay.driver.model.Bill
import com.solnorix.plugin.loan.repay.driver.model.UnRepayItem
import com.solnorix.plugin.loan.utils.ViewInflater
import com.solnorix.plugin.loan.view.TextStroke

class RepaymentPlanAdapter(context: Context, private val call: ((UnRepayItem) -> Unit)?) :
    BaseListAdapter<Bill, RepaymentPlanAdapter.BillViewHolder>(context) {
    /**
     * The listener is attached inside apply, before the holder is returned, so every holder
     * forwards to call.
     */
    override fun onCreateViewHolder(parentView: ViewGroup, viewType: Int) = BillViewHolder(context).apply {
        onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(item: UnRepayItem) {
                call?.invoke(item)
            }
        }
    }

    override fun onBindViewHolder(holder: BillViewHolder, position: Int) {
        val datas = datas
        val item = datas[position]
        // Null entries are skipped and bind is not called for them.
        if (item != null) {
            holder.bind(item)
        }
    }

    class BillViewHolder(val ctx: Context) :
        BaseViewHolder(ViewInflater.inflate(ctx, R.layout.item_expand_repayment_plan)) {

        var onItemClickListener: OnItemClickListener? = null

        /**
         * These listeners are set once per holder, not per bind, because they depend only on the
         * holder's own views.
         */
        init {
            itemView.findViewById<LinearLayout>(R.id.llTitleLayout).setOnClickListener {
                itemView.findViewById<ExpandableLayout>(R.id.expandedLayout).setExpanded()
            }

            itemView.findViewById<ImageView>(R.id.tvPlanArrow).setImageResource(R.drawable.ic_ccb_refund_bill_detail_arrow_down)
            itemView.findViewById<ExpandableLayout>(R.id.expandedLayout).setOnExpansionUpdateListener(object : ExpandableLayout.OnExpansionUpdateListener {
                override fun onExpansionUpdate(fraction: Float, state: Int) {
                    // Any nonzero state shows the up arrow, and only state 0 shows the down arrow.
                    // The fraction argument is ignored.
                    val icRes = if (state != 0) {
                        R.drawable.ic_ccb_refund_bill_detail_arrow_up
                    } else {
                        R.drawable.ic_ccb_refund_bill_detail_arrow_down
                    }
                    itemView.findViewById<ImageView>(R.id.tvPlanArrow).setImageResource(icRes)
                }
            })
        }

        fun bind(bill: Bill) {
            itemView.findViewById<TextView>(R.id.tvBillTitle).apply {
                // The title and amount are joined with no separator, so "Bill" and "100.00" give
                // "Bill100.00".
                text = "${bill.title}${bill.unpaidAmount}"
            }
            if (RepayStatus2.parse(bill.status) == RepayStatus2.OverdueState) {
                itemView.findViewById<TextStroke>(R.id.tvPlanStatus).visibility = View.VISIBLE
                // The text is set only in the overdue branch. The other branch just hides the
                // view.
                itemView.findViewById<TextStroke>(R.id.tvPlanStatus).text = ctx.getString(R.string.label_overdue)
            } else {
                itemView.findViewById<TextStroke>(R.id.tvPlanStatus).visibility = View.GONE
            }
            itemView.findViewById<LinearLayout>(R.id.itemContent).apply {
                // The holder is reused across positions, so earlier rows must be cleared or they
                // would pile up under the new bill.
                removeAllViews()
            }
            // A null list or null entries add no rows.
            bill.unRepayList?.forEach { repayItem ->
                repayItem?.let {
                    itemView.findViewById<LinearLayout>(R.id.itemContent).apply {
                        addView(itemBuilder(repayItem))
                    }
                }
            }
        }

        private fun itemBuilder(item: UnRepayItem): View {
            // This local itemView shadows the holder's itemView, so the lookups below target the
            // new row.
            val itemView = ViewInflater.inflate(ctx, R.layout.widget_repay_detail_entry_item)
            itemView.findViewById<ImageView>(R.id.imCheckBox).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvDateStr).text = "${item.submitDate} ${item.loanAmount}"
            itemView.findViewById<TextView>(R.id.tvAmount).text = item.unpaidAmount ?: ""
            // The description grows in order: term, principal, then optional fees and discount.
            // For example, "1/12" and "500" start it as "1/12 本金500".
            var desc = "${item.termDesc} 本金" + (item.unpaidPrincipal ?: "")
            item.unpaidInterestTotal?.let {
                // The interest and discount parts are appended only when their values are
                // non-null.
                desc += " 息费" + AmountFormats.amountFormat.format(it)
            }
            item.unpaidInterestDiscountTotal?.let {
                desc += "(已优惠" + AmountFormats.amountFormat.format(it) + "元)"
            }
            itemView.findViewById<TextView>(R.id.tvDescription).text = desc
            // onItemClickListener is read when the tap happens, so a listener assigned after the
            // row is built is still used.
            itemView.setOnClickListener {
                onItemClickListener?.onItemClick(item)
            }
            return itemView
        }
    }

    /**
     * This interface carries the row taps from BillViewHolder to the adapter's call lambda.
     */
    interface OnItemClickListener {
        fun onItemClick(item: UnRepayItem)
    }
}
