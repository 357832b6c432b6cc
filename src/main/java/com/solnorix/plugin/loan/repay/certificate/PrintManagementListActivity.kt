/*
 * Shows a list of funder loans for settlement certificates under a description header. initUi sets
 * up the RecyclerView with a linear layout, the adapter and a divider decoration, then asks
 * PrintManagementPresenter to load the data. The presenter hands the result back through
 * bindRecycleData, and retrying the page runs the same load again.
 */
package com.solnorix.plugin.loan.repay.certificate

import android.os.Bundle
import android.content.Intent
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseActivity
import com.solnorix.plugin.loan.repay.certificate.presenter.PrintManagementPresenter
import com.solnorix.plugin.loan.repay.certificate.mode.ManagementModel
import com.solnorix.plugin.loan.repay.certificate.support.PrintManagementListAdapter
import com.solnorix.plugin.loan.repay.certificate.support.RecyclerItemDecoration
import com.solnorix.plugin.loan.repay.certificate.view.IPrintManagementListView
import com.lorvonix.lib.util.DensityUtil

class PrintManagementListActivity : BaseActivity(), IPrintManagementListView {

    /**
     * The adapter gets a lambda rather than the alias string, so it reads the page alias each time
     * it needs it.
     */
    val adapter = PrintManagementListAdapter(this) { getPageAlias() }

    val presenter = PrintManagementPresenter(this)


    override fun getLayoutResId(): Int {
        return R.layout.activity_print_loan_list
    }

    override fun getPageAlias(): String {
        return "loan_settlement_certificate_list"
    }

    override fun initUi(bundle: Bundle?, intent: Intent?) {
        with(findViewById<RecyclerView>(R.id.recycler_view)) {
            layoutManager = LinearLayoutManager(this@PrintManagementListActivity)
        }
        with(findViewById<RecyclerView>(R.id.recycler_view)) {
            adapter = this@PrintManagementListActivity.adapter
        }
        // The divider is half of one dp in pixels, and items are inset by 16 dp.
        val divideSize = DensityUtil.dip2px(this, 1f) / 2
        val padding = DensityUtil.dip2px(this, 16f)
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
                RecyclerItemDecoration(
                        ContextCompat.getColor(this, R.color.hcb_neutral_7)
                        , divideSize, padding, 0))

        presenter.loadFunderLoanStatus()
    }

    override fun bindRecycleData(model: ManagementModel?) {
        // A null model leaves the previous description and list as they were.
        model?.let {
            findViewById<TextView>(R.id.tv_fun_description).text = model.description
            adapter.setData(model.funderList)
        }
    }

    override fun onRetryInit(reloadPage: Int) {
        super.onRetryInit(reloadPage)
        presenter.loadFunderLoanStatus()
    }
}
