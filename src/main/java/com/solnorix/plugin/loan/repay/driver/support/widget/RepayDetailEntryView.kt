/*
 * Shows a list of repayable orders with a select-all toggle, an optional title row and a question
 * icon, and reports selection changes to the host. Data enters through unRepay, which fills
 * orderAdapter and sets the select-all icon. Ticks come back either from the select-all button,
 * which checks or clears every row, or from the adapter's per-row listener. Both paths recompute
 * the all-selected state and call orderChangeListener. orderAdapter is declared before the init
 * block, which wires it to the RecyclerView, so that declaration order must be kept.
 */
package com.solnorix.plugin.loan.repay.driver.support.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.repay.driver.model.RepayOrderItem
import com.solnorix.plugin.loan.repay.driver.model.TipsInfo
import com.solnorix.plugin.loan.repay.driver.model.UnRepay
import com.solnorix.plugin.loan.repay.driver.support.adapter.AbsRecycleAdapter
import com.solnorix.plugin.loan.repay.driver.support.adapter.OrderAdapter
import com.solnorix.utils.base.StringUtil

class RepayDetailEntryView @JvmOverloads constructor(
        context: Context, attr: AttributeSet? = null, style: Int = 0
) : LinearLayout(context, attr, style) {

    var tips: String? = null
        set(value) {
            field = value
            // Null or empty text hides the title row and shows the divider instead; any other text
            // shows the row with that text and hides the divider.
            if (StringUtil.isEmpty(value)) {
                findViewById<LinearLayout>(R.id.llTitleLayout).visibility = View.GONE
                findViewById<View>(R.id.vDivider).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.llTitleLayout).visibility = View.VISIBLE
                findViewById<View>(R.id.vDivider).visibility = View.GONE
                findViewById<TextView>(R.id.tvBillTitle).text = value
            }
        }

    /**
     * The orders shown and their select-all state.
     */
    var unRepay: UnRepay? = null
        set(value) {
            field = value
            orderAdapter.setData(value?.list)
            // Passes through updateSelectAllButton, which writes the same flag back into unRepay;
            // a null unRepay leaves the icon unchecked.
            updateSelectAllButton(value?.isChecked ?: false)
        }

    var tipsWindow: TipsInfo? = null
        set(value) {
            field = value
            // The question icon is visible only while tip data is present.
            findViewById<AppCompatImageView>(R.id.imBillQuestion)
                    .visibility = if (value == null) View.GONE else View.VISIBLE
        }

    var questionClickListener: ((TipsInfo?) -> Unit)? = null
        set(value) {
            field = value
            findViewById<AppCompatImageView>(R.id.imBillQuestion)
                    .setOnClickListener {
                        // Reads both questionClickListener and tipsWindow at click time, so later
                        // assignments take effect without rewiring the icon.
                        questionClickListener?.invoke(tipsWindow)
                    }
        }

    var arrowListener: ((RepayOrderItem, Int) -> Unit)? = null

    /**
     * Row arrow taps go to whatever arrowListener holds at tap time, so it can be assigned any
     * time after construction.
     */
    val orderAdapter = OrderAdapter { data, position ->
        arrowListener?.invoke(data, position)
    }

    var itemClickListener: ((RepayOrderItem, Int) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_repay_detail_entry, this, true)
        orientation = VERTICAL
        findViewById<RecyclerView>(R.id.rvOrderList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = orderAdapter
        }
        findViewById<ImageView>(R.id.selectAllButton).setOnClickListener {
            // Toggling first lets the new state drive the icon and then every row through
            // setChecked.
            unRepay?.toggle()
            updateSelectAllButton(unRepay?.isChecked ?: false)

            setChecked(unRepay?.isChecked ?: false)

            // from is -1 to mark a select-all change. allSelected needs at least one tick and
            // every row ticked, so an empty list gives false even after toggling on.
            orderChangeListener?.onOrderChanged(
                    orderAdapter.checkedItemSize > 0,
                    orderAdapter.hasChecked() && orderAdapter.itemCount == orderAdapter.checkedItemSize,
                    -1
            )
        }

        orderAdapter.setChangeCheckListener(AbsRecycleAdapter.ChangeCheckListener { position, _ ->
            unRepay?.isChecked = (orderAdapter.hasChecked()
                    && orderAdapter.itemCount == orderAdapter.checkedItemSize)
            updateSelectAllButton(unRepay?.isChecked ?: false)
            orderChangeListener?.onOrderChanged(
                    orderAdapter.checkedItemSize > 0,
                    orderAdapter.hasChecked() && orderAdapter.itemCount == orderAdapter.checkedItemSize,
                    position
            )
        })
        orderAdapter.setOnItemClickListener(object : AbsRecycleAdapter.OnItemClickListener<RepayOrderItem> {
            override fun onItemClick(position: Int, item: RepayOrderItem, view: View) {
                itemClickListener?.invoke(item, position)
            }
        })
    }

    /**
     * The initial false is stored without running the setter, so the bar keeps its layout
     * visibility until hasMix is assigned.
     */
    var hasMix: Boolean? = false
        set(value) {
            field = value
            findViewById<LinearLayout>(R.id.llSelectAllLayout)?.visibility = if (value == true) View.VISIBLE else View.GONE
        }


    fun updateSelectAllButton(checked: Boolean) {
        unRepay?.isChecked = checked
        val barLayout = findViewById<LinearLayout>(R.id.llSelectAllLayout)
        // The icon is refreshed only while the select-all bar is visible, but unRepay's flag is
        // updated either way.
        if (barLayout?.visibility == View.VISIBLE) {
            findViewById<ImageView>(R.id.selectAllButton).setImageResource(
                    if (!checked) R.drawable.hcb_icon_check_off else R.drawable.hcb_icon_check_on)
        }
    }

    fun setChecked(isChecked: Boolean) {
        if (!isChecked) {
            orderAdapter.clearChoices()
        } else {
            orderAdapter.checkAll()
        }
        // A bulk change, so every row is rebound.
        orderAdapter.notifyDataSetChanged()
    }

    fun setItemChecked(position: Int, isChecked: Boolean) {
        // Returns without effect on an empty list; position itself is not range-checked here.
        if (orderAdapter.itemCount < 1) {
            return
        }

        orderAdapter.setItemChecked(
            position,
            isChecked
        )
        orderAdapter.notifyItemChanged(position)
    }

    /**
     * 获取选中的订单列表
     */
    fun getCheckers(): List<RepayOrderItem> {
        // Delegates to the adapter's list of checked rows.
        return orderAdapter.checkData()
    }

    interface OrderChangeListener {
        /**
         * @param hasSelected 选中项数量大于0
         * @param allSelected 选中项数量=itemCount
         * @param from return the [adapter] notify position when from list item click
         */
        fun onOrderChanged(hasSelected: Boolean, allSelected: Boolean, from: Int)
    }

    var orderChangeListener: OrderChangeListener? = null
}
