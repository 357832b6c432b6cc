/*
 * Shows a paged list of abnormal history records for the loan project number carried in the launch
 * intent, with a tip line above it. initUi connects the swipe container to the presenter and asks
 * for the first page at once; pulling down reloads from the start, and pulling up asks for the
 * next page. Results come back through onBindHistory and updateTip. A refresh replaces the
 * adapter's rows, and a later page is appended to them. When hasMore is false, the container
 * switches to refresh-only mode and an "all loaded" footer is attached; a refresh takes that
 * footer off again before it reloads.
 */
package com.solnorix.plugin.loan.apply.etc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.apply.etc.bean.AbNormalInfo
import com.solnorix.plugin.loan.apply.etc.bean.EtcHistoryModel
import com.solnorix.plugin.loan.base.BaseActivity
import com.solnorix.plugin.loan.base.adapter.BaseListAdapter
import com.solnorix.plugin.loan.base.adapter.BaseViewHolder
import com.solnorix.plugin.loan.utils.ViewInflater
import com.solnorix.plugin.loan.view.ptr.SwipeListener
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadView
import com.solnorix.utils.base.StringUtil
import com.solnorix.plugin.loan.utils.DataFormatter
import kotlinx.android.synthetic.main.activity_abnormal_layout.*
import kotlinx.android.synthetic.main.item_etc_detail_abnormal_history.view.*

class AbNormalDetailActivity : BaseActivity(), IAbNoramlView {

    // Receives this activity as its view.
    private val presenter = AbNormalDetailPresenter(this)

    // Lazy, so inflation waits until initUi first uses it rather than running while the activity
    // is being constructed.
    private val footerView by lazy { FooterView(this) }

    private val historyAdapter by lazy { EtcHistoryAdapter(this) }

    // The key is shared with start; this returns null if the activity was opened without that
    // extra.
    override fun getLoanProjNo(): String? = intent.getStringExtra(KEY_LOAN_PROJ_NO)

    override fun onBindHistory(histories: Collection<EtcHistoryModel>?, hasMore: Boolean, refresh: Boolean) {

        if (refresh) {
            historyAdapter.setData(histories)
        } else {
            historyAdapter.addData(histories)
        }

        // REFRESH mode turns off pull-to-load-more, so no further page is requested until the next
        // refresh.
        list_container.setMode(if (hasMore) SwipeToLoadView.Mode.BOTH else SwipeToLoadView.Mode.REFRESH)

        if (!hasMore) {
            // hasMore is false here, so changeVisibility(false) on the next line makes the footer
            // VISIBLE.
            list_container.addFooterView(footerView.itemView)
            footerView.changeVisibility(hasMore)
        }

        // Ends the refresh or load-more animation on both the replace and the append path.
        list_container.completeSwipe()
    }

    override fun updateTip(resp: AbNormalInfo) {
        tv_cozy_tip.text = resp.tip
    }

    override fun initUi(savedInstanceState: Bundle?, intent: Intent?) {
        // Hidden until a last page arrives.
        footerView.changeVisibility(true)
        footerView.bindMessage("已加载全部")
        list_container.setAdapter(historyAdapter)
        list_container.setMode(SwipeToLoadView.Mode.BOTH)
        list_container.setLoadMoreMode(SwipeToLoadView.LoadMoreMode.PULL)
        list_container.setOnSwipeToLoadListener(object : SwipeListener {
            override fun onRefresh() {
                // onBindHistory attaches the footer again on every last page, so removing it first
                // means each end-of-list pass adds it to a container that no longer holds it.
                list_container.removeFooterView(footerView.itemView)
                presenter.loadHistory(true)
            }

            override fun onLoadMore() {
                presenter.loadHistory(false)
            }
        })
        // Initial load, treated as a refresh, so the adapter's data is replaced.
        presenter.loadHistory(true)
    }

    override fun getLayoutResId(): Int = R.layout.activity_abnormal_layout


    class FooterView(private val activity: AbNormalDetailActivity) :
        BaseViewHolder(ViewInflater.inflate(activity, R.layout.footer_etc_common_text)) {

        fun bindMessage(message: String?) {
            itemView.let {
                it as TextView
                it.setText(message)
            }
        }

        /**
         * The flag means hidden: true gives GONE, false gives VISIBLE.
         */
        fun changeVisibility(hidden: Boolean) {
            itemView.visibility = if (hidden) View.GONE else View.VISIBLE
        }
    }


    inner class EtcHistoryAdapter(ctx: Context) : BaseListAdapter<EtcHistoryModel, BaseViewHolder>(ctx) {

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever returns a HistoryHolder.
            onBindViewHolder(holder as HistoryHolder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return createHistoryHolder(parent, viewType)
        }

        protected fun createHistoryHolder(parentView: ViewGroup, viewType: Int): HistoryHolder {
            return HistoryHolder(buildView(R.layout.item_etc_detail_abnormal_history, parentView, false))
        }

        protected fun onBindViewHolder(holder: HistoryHolder, position: Int) {
            // This overload takes a HistoryHolder, so the call from the base override is not
            // recursive.
            holder.bindHistory(getItem(position) as EtcHistoryModel?)
        }
    }

    inner class HistoryHolder(view: View) : BaseViewHolder(view) {

        fun bindHistory(model: com.solnorix.plugin.loan.apply.etc.bean.EtcHistoryModel?) {
            // A null item binds nothing.
            model?.run {

                val name: String?
                if (StringUtil.isNotEmpty(enterOutName)) {
                    name = enterOutName
                } else {
                    name = getString(R.string.label_unknow)
                }
                itemView.tv_enter_out_name.text = name

                // Zero or a negative outTime counts as unknown; any positive value is formatted as
                // year-month-day hours:minutes:seconds.
                val time: String = if (outTime > 0L) {
                    DataFormatter.formatDate(outTime, "yyyy-MM-dd HH:mm:ss")
                } else {
                    getString(R.string.label_unknow)
                }
                itemView.tv_out_time.text = time

                // amount is passed as the argument of the f_amount format string.
                itemView.tv_amount.text = getString(R.string.f_amount, amount)
                itemView.tv_reason.text = reason
            }
        }
    }

    companion object {

        private const val KEY_LOAN_PROJ_NO = "loanProjNo"

        @JvmStatic
        fun start(ctx: Context, loanProjNo: String) {
            val intent = Intent(ctx, AbNormalDetailActivity::class.java)
            intent.putExtra(KEY_LOAN_PROJ_NO, loanProjNo)
            ctx.startActivity(intent)
        }
    }

    override fun getPageAlias(): String? {
        // Fixed alias that names this page.
        return "abnormal_consumption_detailed";
    }

}
