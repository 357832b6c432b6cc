/*
 * Shows recent certificate applications in a swipe-to-refresh list, with an apply header above the
 * rows and a notice footer below them. Loading and applying are handed to PrintApplyPresenter.
 * Results come back through the IPrintApplyView overrides: bindHeader fills and reveals the
 * header, bindHistory fills the adapter and toggles the footer and empty view, and onComplete ends
 * the refresh gesture. Closing the success dialog reloads the list, while closing an error dialog
 * does nothing else.
 */
package com.solnorix.plugin.loan.repay.certificate

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseActivity
import com.solnorix.plugin.loan.base.adapter.BaseListAdapter
import com.solnorix.plugin.loan.base.adapter.BaseViewHolder
import com.solnorix.plugin.loan.listener.ViewClickListener
import com.solnorix.plugin.loan.repay.certificate.mode.ApplyConfModel
import com.solnorix.plugin.loan.repay.certificate.mode.ApplyHistory
import com.solnorix.plugin.loan.repay.certificate.presenter.PrintApplyPresenter
import com.solnorix.plugin.loan.repay.certificate.view.IPrintApplyView
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.plugin.loan.utils.ViewInflater
import com.solnorix.plugin.loan.view.ptr.EmptyView
import com.solnorix.plugin.loan.view.ptr.SwipeListener
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadView
import com.solnorix.utils.AppContextHolder
import com.solnorix.wlresources.widget.dialog.HcbDialogWithoutFragment

import kotlinx.android.synthetic.main.activity_print_apply.*

class PrintApplyActivity : BaseActivity(), IPrintApplyView {

    // Built on first use, which only happens when bindHistory finds the adapter empty. It fills
    // the width and wraps its height.
    val emptyView: EmptyView by lazy {
        EmptyView(this).apply {
            setMessage(R.string.no_apply_submitted_for_nearly_month)
            setIcon(R.drawable.icon_list_no_data)
            setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.hcb_neutral_4))
            setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            setOnClickListener(null)
        }
    }
    // Read lazily from the launching intent's extras and exposed through IPrintApplyView. Either
    // one is null when its extra is missing.
    override val payerIds: String? by lazy { intent.getStringExtra("payerIds") }
    override val businessCodes: String? by lazy { intent.getStringExtra("businessCodes") }
    private val printHeaderView: PrintHeaderView by lazy { PrintHeaderView(this) }
    private val printFooterView: PrintFooterView by lazy { PrintFooterView(this) }
    private val printApplyPresenter: PrintApplyPresenter = PrintApplyPresenter(this)
    private val historyAdapter: PrintHistoryAdapter by lazy { PrintHistoryAdapter(this) }

    override fun getLayoutResId(): Int {
        return R.layout.activity_print_apply
    }

    override fun getPageAlias(): String {
        return "loan_settlement_certificate_apply"
    }

    // The dialog cannot be cancelled, so its button is the only way out. Pressing it reloads the
    // list with the default argument, so the new application can appear.
    override fun showTips(tips: String?) {
        val dialog: Dialog = HcbDialogWithoutFragment.Builder(this).apply {
            setTitle(R.string.apply_successful)
            setMessage(tips)
            setCancelable(false)
            setNeutralButton(R.string.i_know_text) { dialog: DialogInterface, id: Int ->
                dialog.dismiss()
                printApplyPresenter.loadCertifyList()
            }
        }.create()
        showDialogSafely(dialog)
    }

    // The header starts hidden until bindHeader runs. The adapter is still empty here, so the
    // footer starts hidden too.
    override fun initUi(bundle: Bundle?, intent: Intent?) {
        swipeListView.addHeaderView(printHeaderView.itemView)
        swipeListView.addFooterView(printFooterView.itemView)
        swipeListView.adapter = historyAdapter
        printHeaderView.changeVisibility(true)
        printFooterView.changeVisibility(historyAdapter.isEmpty)
        printFooterView.bindMessage(getString(R.string.show_only_recent_records))
        // Only refresh is enabled, which is why onLoadMore below is left empty.
        swipeListView.setMode(SwipeToLoadView.Mode.REFRESH)
        swipeListView.setOnSwipeToLoadListener(object : SwipeListener {
            override fun onRefresh() {
                // Pull-to-refresh passes false, unlike the initial, retry and post-apply loads,
                // which use the default.
                printApplyPresenter.loadCertifyList(false)
            }

            override fun onLoadMore() {
            }
        })
        printApplyPresenter.loadCertifyList()
    }

    // The header is shown even when model is null, because bindApply then returns before touching
    // any view. A button press logs a tap under this page's alias before asking the presenter to
    // apply.
    override fun bindHeader(model: ApplyConfModel?) {
        printHeaderView.bindApply(model) { view: View? ->
            PageTracker.trackTap(getPageAlias(), "loan_settlement_certificate_apply_click", null)
            printApplyPresenter.applyCertify()
        }
        printHeaderView.changeVisibility(false)
    }

    // For example, three records give three rows with the footer visible, while an empty list
    // hides the footer and attaches emptyView.
    override fun bindHistory(list: List<ApplyHistory?>?) {
        historyAdapter.setData(list)
        printFooterView.changeVisibility(historyAdapter.isEmpty)
        if (historyAdapter.isEmpty) {
            swipeListView.emptyView = emptyView
        }
    }

    // The base handling runs first. The list reloads only when the retry code equals
    // historyFailCode, so any other code leaves the list as it is.
    override fun onRetryInit(code: Int) {
        super.onRetryInit(code)
        if (code == historyFailCode) {
            printApplyPresenter.loadCertifyList()
        }
    }

    override fun onComplete() {
        swipeListView.completeSwipe()
    }

    // Unlike showTips, closing this dialog only dismisses it, through the shared
    // DismissClickListener.
    override fun showErrorTips(message: String?) {
        val dialog: Dialog = HcbDialogWithoutFragment.Builder(this).apply {
            setCancelable(false)
            setMessage(message)
            setNeutralButton(R.string.i_know_text, DismissClickListener)
        }.create()
        showDialogSafely(dialog)
    }

    // The presenter's apply configuration is cleared before the base teardown runs.
    override fun onDestroy() {
        printApplyPresenter.clearApplyConf()
        super.onDestroy()
    }

    // Child views are looked up through the activity rather than through itemView. They therefore
    // resolve only once initUi has attached itemView to the list.
    class PrintHeaderView(private val activity: PrintApplyActivity) :
            BaseViewHolder(
                    ViewInflater.inflate(
                            activity, R.layout.header_print_apply
                    )
            ) {
        fun bindApply(model: ApplyConfModel?, onApply: ((v: View?) -> Unit)? = null) {
            if (model == null || itemView == null) return
            activity.findViewById<TextView>(R.id.print_apply_des).text = model.text
            activity.findViewById<Button>(R.id.btn_apply_print).isEnabled = model.avaliable ?: true
            activity.findViewById<Button>(R.id.btn_apply_print).text = model.buttonText
            activity.findViewById<TextView>(R.id.print_apply_count).text = model.applyDesc
            // Without an onApply callback, the button stays clickable but does nothing.
            activity.findViewById<Button>(R.id.btn_apply_print).setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    onApply?.invoke(view)
                }
            })
        }

        fun changeVisibility(hidden: Boolean) {
            itemView.visibility = if (hidden) View.GONE else View.VISIBLE
        }
    }

    class PrintFooterView(private val activity: PrintApplyActivity) :
            BaseViewHolder(
                    ViewInflater.inflate(activity, R.layout.footer_common_text)
            ) {
        /**
         * 绑定底部相关信息
         */
        fun bindMessage(message: String?) {
            if (itemView == null) return
            // This lookup goes through the activity, so it works only after initUi has added the
            // footer to the list.
            activity.findViewById<TextView>(R.id.footer_text).text = message
        }

        fun changeVisibility(hidden: Boolean) {
            itemView.visibility = if (hidden) View.GONE else View.VISIBLE
        }
    }

    inner class PrintHistoryAdapter(ctx: Context) :
            BaseListAdapter<ApplyHistory, HistoryHolder>(ctx) {
        override fun onCreateViewHolder(parentView: ViewGroup, viewType: Int): HistoryHolder {
            val view = buildView(
                    R.layout.item_print_history, parentView, false
            )
            return HistoryHolder(view)
        }

        override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
            // getItem is cast to a nullable ApplyHistory, so a null entry reaches bindHistory and
            // is ignored there.
            holder.bindHistory(getItem(position) as ApplyHistory?)
        }
    }

    inner class HistoryHolder(view: View) : BaseViewHolder(view) {
        /**
         * Both branches set the listener, clickability and arrow, so a row's state depends only on
         * the record bound last.
         */
        fun bindHistory(history: ApplyHistory?) {
            if (history == null) {
                return
            }
            itemView.findViewById<TextView>(R.id.history_date).text = history.applyDate
            itemView.findViewById<TextView>(R.id.history_state).text =
                    history.statusDesc
            itemView.findViewById<TextView>(R.id.history_state).setTextColor(
                    ContextCompat.getColor(AppContextHolder.getContext(), history.getStatusColor())
            )
            if (history.isSuccess()) {
                itemView.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(view: View) {
                        // A successful record with no forwardUrl gives a clickable row that does
                        // nothing.
                        history.forwardUrl?.let { LoanRouter.routeUri(it) }
                    }
                })
                itemView.isClickable = true
                itemView.findViewById<ImageView>(R.id.iv_arrow).visibility = View.VISIBLE
            } else {
                // setOnClickListener(null) marks the row clickable again, so it goes first.
                itemView.setOnClickListener(null)
                itemView.isClickable = false
                // INVISIBLE keeps the arrow's space, so these rows keep the same layout as
                // successful ones.
                itemView.findViewById<ImageView>(R.id.iv_arrow).visibility = View.INVISIBLE
            }
        }
    }
}
