/*
 * Renders one row per repayment order: a check icon that follows isChecked and shows only when
 * repayable is true, the unpaid amount in a darker neutral color for repayable rows and a lighter
 * one otherwise, borrow and term text, and a minimum-repayment label. Tapping that label passes
 * the item and its position to the optional listener. The base adapter is given the checkbox view
 * id and an enable rule built on repayable.
 */
package com.solnorix.plugin.loan.repay.driver.support.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solnorix.phantom.plugin.loan.R
import com.solnorix.plugin.loan.R as loanR
import com.solnorix.plugin.loan.repay.driver.model.RepayOrderItem
import com.solnorix.plugin.loan.utils.getAppColor

/**
 * 还款页面订单列表Item
 */
class OrderAdapter(private val listener: ((RepayOrderItem, Int) -> Unit)? = null) :
    AbsRecycleAdapter<RepayOrderItem>() {

    override fun convert(holder: VH?, data: RepayOrderItem, position: Int) {
        holder?.let {
            it.setImageResId(
                R.id.imCheckBox,
                if (!data.isChecked) loanR.drawable.hcb_icon_check_off else loanR.drawable.hcb_icon_check_on
            )
            // repayable is nullable, so a null value hides the checkbox exactly as false does.
            it.getView<ImageView>(R.id.imCheckBox)?.visibility = if (data.repayable == true) View.VISIBLE else View.GONE

            it.setText(R.id.tvAmount, data.unpaidAmount) //Unpaid Amount
            if (data.repayable == true) {
                it.setTextColor(R.id.tvAmount, loanR.color.hcb_neutral_1.getAppColor())
            } else {
                it.setTextColor(R.id.tvAmount, loanR.color.hcb_neutral_4.getAppColor())
            }

            it.setText(R.id.tvDateStr, data.borrowContent)
            // Only termContent gets an empty-string fallback here.
            it.setText(R.id.tvDescription, data.termContent ?: "")
            it.setText(loanR.id.tvArrow, data.minRepayDesc)


            // The click listener is reset on each bind, replacing the previous one, so a recycled
            // holder reports its current data and position.
            it.getView<TextView>(loanR.id.tvArrow)?.setOnClickListener {
                listener?.invoke(data, position)
            }

        }
    }

    override fun getCheckViewId(): Int = R.id.imCheckBox

    override fun getLayoutId(viewType: Int): Int = loanR.layout.widget_repay_detail_entry_item

    /**
     * A null repayable counts as not enabled.
     */
    override fun itemEnable(t: RepayOrderItem): Boolean = t.repayable ?: false
}
