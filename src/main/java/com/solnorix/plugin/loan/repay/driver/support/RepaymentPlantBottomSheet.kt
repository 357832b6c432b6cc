/*
 * Shows a repayment plan as a bottom-anchored dialog whose height is two thirds of the screen,
 * with a scrolling list of one header row followed by one row per instalment. Callers pass a
 * RepayOrderItem through setTerm, which stores it in repayPlan, and the property's setter then
 * tells the adapter to rebind every row. The adapter reads repayPlan each time it counts or binds
 * rows, so the list always mirrors the last plan set. Tapping the close icon or the transparent
 * blank area dismisses the dialog, and each show scrolls the list back to its first row.
 */
package com.solnorix.plugin.loan.repay.driver.support

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseDialog
import com.solnorix.plugin.loan.ccb.repayment.support.widget.RepayStatus2
import com.solnorix.plugin.loan.listener.ViewClickListener
import com.solnorix.plugin.loan.repay.driver.model.InStall
import com.solnorix.plugin.loan.repay.driver.model.RepayOrderItem
import com.solnorix.plugin.loan.utils.makeTextBold
import com.lorvonix.lib.util.DeviceUtil

/**
 * desc: 还款计划 BottomSheet Dialog
 */
class RepaymentPlantBottomSheet(activity: FragmentActivity) : BaseDialog(activity, R.style.HcbBottomSheet) {

    /**
     * The initial null is assigned straight to the backing field without running the setter, so
     * the adapter declared further down is not touched during construction.
     */
    var repayPlan: RepayOrderItem? = null
        /**
         * 设置还款计划，并刷新列表
         */
        private set(value) {
            AppMethodBeat.i(5694)
            AppMethodBeat.i(672337)
            field = value
            // Rebinds every row rather than computing a diff, so any change in the number of
            // instalments or in their content shows up in one step.
            termListDetailAdapter.notifyDataSetChanged()
            AppMethodBeat.o(672337)
            AppMethodBeat.o(5694)
        }

    /**
     * Gives dismissal to the close icon and the blank view only; with outside-touch cancelling
     * turned off below, those two views are the only dismiss paths this dialog sets up.
     */
    override fun initUi(bundle: Bundle?) {
        AppMethodBeat.i(5695)
        AppMethodBeat.i(672338)
        // 标题栏
        findViewById<TextView>(R.id.tv_title).text = "还款计划"
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                AppMethodBeat.i(3483)
                AppMethodBeat.i(669849)
                dismiss()
                AppMethodBeat.o(669849)
                AppMethodBeat.o(3483)
            }
        })
        // 透明空白区域
        findViewById<View>(R.id.blank_view).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                AppMethodBeat.i(1715)
                AppMethodBeat.i(665601)
                dismiss()
                AppMethodBeat.o(665601)
                AppMethodBeat.o(1715)
            }
        })

        // 列表
        findViewById<RecyclerView>(R.id.rv_term_detail_list).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The adapter reads repayPlan lazily, so a plan set before or after this line renders the
        // same way.
        findViewById<RecyclerView>(R.id.rv_term_detail_list).adapter = termListDetailAdapter

        // 点击其他区域不消失
        setCanceledOnTouchOutside(false)
        AppMethodBeat.o(672338)
        AppMethodBeat.o(5695)
    }

    override fun show() {
        AppMethodBeat.i(5696)
        AppMethodBeat.i(672339)
        super.show()
        // 默认滚动到 头部
        findViewById<RecyclerView>(R.id.rv_term_detail_list)?.scrollToPosition(0)
        AppMethodBeat.o(672339)
        AppMethodBeat.o(5696)
    }

    override fun getLayoutParamsHeight(): Int {
        AppMethodBeat.i(5697)
        AppMethodBeat.i(672340)
        // Multiplies before dividing to limit integer truncation: a 2400 px screen gives 1600, and
        // a 1000 px screen gives 2000 / 3 = 666.
        val height = DeviceUtil.getScreenH(context) * 2 / 3 // 屏幕高度的2/3
        AppMethodBeat.o(672340)
        AppMethodBeat.o(5697)
        return height
    }

    override fun getLayoutResId(): Int {
        return R.layout.repayment_plant_term_list
    }

    override fun getViewGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * Position 0 is the header and position p ≥ 1 maps to installList[p - 1]. For example, with 3
     * instalments there are 4 rows, and position 3 binds index 2 as the last row.
     */
    private val termListDetailAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val TYPE_HEADER = 0
        val TYPE_NORMAL = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            AppMethodBeat.i(962)
            AppMethodBeat.i(661594)
            val holder = if (viewType == TYPE_HEADER) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_repayment_driver_term_detail_header, parent, false)
                TermDetailHeaderHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_repayment_driver_term_detail, parent, false)
                val holder = TermDetailHolder(view)
                // Bolding is applied once when the view is inflated, so rebinding a recycled
                // holder does not repeat it.
                holder.itemView.findViewById<TextView>(R.id.tvPrice).makeTextBold()
                holder
            }
            AppMethodBeat.o(661594)
            AppMethodBeat.o(962)
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            AppMethodBeat.i(963)
            AppMethodBeat.i(661595)
            when (getItemViewType(position)) {
                // A null plan or field passes null, which clears that TextView's text.
                TYPE_HEADER -> (holder as TermDetailHeaderHolder).bind(repayPlan?.repayPlanTitle, repayPlan?.unpaidAmount, repayPlan?.borrowContent)
                else -> {
                    val holder = (holder as TermDetailHolder)
                    // Position 0 always takes the header branch, so in practice this only sees p ≥
                    // 1, and the clamp only guards the arithmetic.
                    val index = if (position - 1 >= 0) position - 1 else 0
                    val inStall = repayPlan?.installList?.get(index)
                    if (inStall != null)
                        // A non-null entry means installList was non-null. The row at position
                        // size is the final instalment, so it hides its connecting line.
                        holder.bindInStall(inStall, position == repayPlan!!.installList!!.size)
                    else {
                        // Hides a row whose list entry is null; bindInStall makes the row visible
                        // again if the holder is reused.
                        holder.itemView.visibility = View.GONE
                    }

                }
            }
            AppMethodBeat.o(661595)
            AppMethodBeat.o(963)
        }

        override fun getItemCount(): Int {
            AppMethodBeat.i(964)
            AppMethodBeat.i(661596)
            // Returns 0 when either the plan or its list is null, so no header is shown without
            // data. An empty list still yields 1, the header alone.
            val count = repayPlan?.installList?.let { it.size + 1 } ?: 0
            AppMethodBeat.o(661596)
            AppMethodBeat.o(964)
            return count
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) TYPE_HEADER else TYPE_NORMAL
        }
    }

    class TermDetailHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(term: String?, totalAmount: String?, desc: String?) {
            AppMethodBeat.i(4547)
            AppMethodBeat.i(671086)
            itemView.findViewById<TextView>(R.id.tvTerm)?.text = term
            itemView.findViewById<TextView>(R.id.tvTotalAmount)?.text = totalAmount
            itemView.findViewById<TextView>(R.id.tvDesc)?.text = desc
            AppMethodBeat.o(671086)
            AppMethodBeat.o(4547)
        }
    }

    class TermDetailHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Resolved on first use from the row's context and then cached for the life of the holder.
         */
        private val normalColor by lazy {
            AppMethodBeat.i(3847)
            AppMethodBeat.i(670271)
            AppMethodBeat.i(3848)
            AppMethodBeat.i(670272)
            val color = ContextCompat.getColor(itemView.context, R.color.hcb_neutral_4)
            AppMethodBeat.o(670272)
            AppMethodBeat.o(3848)
            AppMethodBeat.o(670271)
            AppMethodBeat.o(3847)
            color
        }
        private val highlightColor by lazy {
            AppMethodBeat.i(4734)
            AppMethodBeat.i(671287)
            AppMethodBeat.i(4735)
            AppMethodBeat.i(671288)
            val color = ContextCompat.getColor(itemView.context, R.color.hcb_neutral_1)
            AppMethodBeat.o(671288)
            AppMethodBeat.o(4735)
            AppMethodBeat.o(671287)
            AppMethodBeat.o(4734)
            color
        }

        /**
         * Sets every view it touches on each call, so a recycled holder carries no state over from
         * the instalment it showed before.
         */
        fun bindInStall(stall: InStall, isLast: Boolean) {
            AppMethodBeat.i(3069)
            AppMethodBeat.i(669324)
            // A recycled row may have been hidden for a null entry.
            itemView.visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvTermNum).text = stall.termDesc
            itemView.findViewById<TextView>(R.id.tvTermDate).text = stall.repayDate
            itemView.findViewById<TextView>(R.id.tvPrice).text = stall.totalAmount
            itemView.findViewById<TextView>(R.id.tvTermDesc).text = stall.feeContent
            // hasRelief is nullable, and both null and false hide the mark.
            itemView.findViewById<TextView>(R.id.tvPriceMark).visibility = if (stall.hasRelief == true) View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id.verticalLine).visibility = if (isLast) View.GONE else View.VISIBLE
            // A paid status gets normalColor and every other parsed status gets highlightColor.
            // Both branches set the term number and the price so that a recycled row never keeps
            // the other colour.
            if (RepayStatus2.parse(stall.status) == RepayStatus2.PaidState) {
                itemView.findViewById<TextView>(R.id.tvTermNum).setTextColor(normalColor)
                itemView.findViewById<TextView>(R.id.tvPrice).setTextColor(normalColor)
            }else{
                itemView.findViewById<TextView>(R.id.tvTermNum).setTextColor(highlightColor)
                itemView.findViewById<TextView>(R.id.tvPrice).setTextColor(highlightColor)
            }
            AppMethodBeat.o(669324)
            AppMethodBeat.o(3069)
        }
    }

    /**
     * 设置期数
     */
    fun setTerm(item: RepayOrderItem) {
        AppMethodBeat.i(5698)
        AppMethodBeat.i(672341)
        this.repayPlan = item
        AppMethodBeat.o(672341)
        AppMethodBeat.o(5698)
    }
}
