/*
 * Shows the remaining repayment plan as a pull-to-refresh list of bills, with the presenter doing
 * the loading. Setup starts an automatic refresh, whose listener calls the presenter's loadData;
 * the presenter then calls back into onComplete, bindView, isEmpty and showPageMessage. Tapping a
 * bill opens a detail bottom sheet for that bill's loanProjNo, and tapping the empty view starts
 * the same refresh again.
 */
package com.solnorix.plugin.loan.repay.driver.plan

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseActivity
import com.solnorix.plugin.loan.listener.RefreshListener
import com.solnorix.plugin.loan.listener.ViewClickListener
import com.solnorix.plugin.loan.repay.driver.model.Bill
import com.solnorix.plugin.loan.repay.driver.support.RepaymentDetailBottomSheet
import com.solnorix.plugin.loan.repay.driver.support.adapter.RepaymentPlanAdapter
import com.solnorix.plugin.loan.view.ptr.EmptyView
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadView
import kotlinx.android.synthetic.main.activity_common_listview.*

/**
 * Desc  ：剩余还款计划
 */
class RepaymentPlanActivity : BaseActivity(), IRepaymentPlanView {

    // 还款计划适配器
    private val adAdapter: RepaymentPlanAdapter by lazy {
        // The adapter's click callback can pass a null bill, so the sheet opens only for a real
        // bill.
        RepaymentPlanAdapter(this) { bill ->
            // 弹窗
            if (bill != null) {
                detailBottomSheet.show(this, bill.loanProjNo)
            }
        }
    }

    // 弹窗
    private val detailBottomSheet: RepaymentDetailBottomSheet by lazy { RepaymentDetailBottomSheet() }

    // presenter
    private val repaymentPlanPresenter: RepaymentPlanPresenter by lazy { RepaymentPlanPresenter(this) }

    override fun getLayoutResId(): Int {
        return R.layout.activity_common_listview
    }

    override fun getPageAlias(): String {
        return "loan_driver_repayment_remainder"
    }

    override fun initUi(savedInstanceState: Bundle?, intent: Intent?) {
        titleBar.setTitle("剩余还款计划")
        swipeListView.setDivider(ColorDrawable(ContextCompat.getColor(this, R.color.transparent)))
        // A transparent divider that is 30 pixels high leaves a gap between the list items.
        swipeListView.dividerHeight = 30

        swipeListView.mode = SwipeToLoadView.Mode.REFRESH
        swipeListView.setAdapter(adAdapter)

        swipeListView.setPadding(0, 0, 0, 0)

        swipeListView.setOnSwipeToLoadListener(object : RefreshListener() {
            override fun onRefresh() {
                repaymentPlanPresenter.loadData()
            }
        })

        // This refresh fires onRefresh, which runs the first load; without it the list stays blank
        // until the user pulls down.
        swipeListView.autoRefresh()
    }

    override fun bindView(billList: Collection<Bill>?) {
        if (billList != null) {
            // A null list keeps the rows already shown, so the presenter's later isEmpty check
            // still sees the old data.
            adAdapter.setData(billList)
        }
    }

    override fun showPageMessage(messageId: Int) {
        emptyView.setMessage(messageId)
        // The empty view is built lazily and reused, so each later message only replaces its text.
        swipeListView.setEmptyView(emptyView)
    }

    override fun onComplete() {
        swipeListView.completeSwipe()
    }

    override fun isEmpty(): Boolean {
        return adAdapter.isEmpty
    }

    private val emptyView: EmptyView by lazy {
        EmptyView(context).apply {
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View?) {
                    // Tapping the empty message retries through the same refresh path as pulling
                    // the list down.
                    swipeListView.autoRefresh()
                }
            })
        }
    }

    companion object {
        @JvmStatic
        fun launch(ctx: Context) {
            val intent = Intent(ctx, RepaymentPlanActivity::class.java)
            ctx.startActivity(intent)
        }
    }
}
