/*
 * Displays the credit-limit promotion page and passes user actions to a PromoteLimitPresenter,
 * with this activity acting as its IPromoteLimitView. initUi creates the presenter. Each resume
 * and each retry asks it to reload, and it then calls updatePageView with the page and whether to
 * animate. A tapped task row goes to the presenter. When the presenter calls showProtocolView,
 * agreeing in the dialog asks the presenter to sign through the given callback.
 */
package com.solnorix.plugin.loan.apply.promotelimit

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import androidx.collection.ArrayMap

import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.apply.promotelimit.presenter.PromoteLimitPresenter
import com.solnorix.plugin.loan.apply.promotelimit.adpter.PromoteLimitTaskAdapter
import com.solnorix.plugin.loan.apply.promotelimit.dialog.ProtocolDialog
import com.solnorix.plugin.loan.apply.promotelimit.mode.IPromoteLimitView
import com.solnorix.plugin.loan.apply.promotelimit.mode.PromoteLimitPage
import com.solnorix.plugin.loan.apply.promotelimit.mode.PromoteLimitTask
import com.solnorix.plugin.loan.base.BaseActivity
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.plugin.loan.view.StatusBarUtils
import com.solnorix.utils.base.StringUtil

import kotlinx.android.synthetic.main.promote_limit_activity.*

class PromoteLimitActivity : BaseActivity(), IPromoteLimitView {

    override fun getLayoutResId(): Int = R.layout.promote_limit_activity

    // lateinit, assigned in initUi; reading it before that assignment throws.
    lateinit var mPresenter: PromoteLimitPresenter

    override fun initUi(savedInstanceState: Bundle?, intent: Intent?) {
        setStatusBar()
        mPresenter = PromoteLimitPresenter(this)
    }

    private fun setStatusBar() {
        StatusBarUtils.setLightStatusBarText(this, true)
        StatusBarUtils.setStatusBarTransparent(this, true)
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.color_ffd338))
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, not only the first, so the limit and tasks are refreshed
        // whenever the activity returns to the foreground.
        mPresenter.loadPage()
    }

    override fun onStop() {
        super.onStop()
        imUpMoneyLimit.reset()
    }

    override fun updatePageView(page: PromoteLimitPage, animate: Boolean) {
        tvMoney.text = page.money
        tvCurLimit.text = getString(R.string.all_promote_limit, page.limit)
        // When animating, the listener keeps the view visible while it runs and makes it INVISIBLE
        // at the end, so it keeps its layout space; otherwise it is reset and GONE.
        if (animate) {
            imUpMoneyLimit.visibility = View.VISIBLE
            imUpMoneyLimit.animateBy(3).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    imUpMoneyLimit.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator?) {
                    imUpMoneyLimit.visibility = View.INVISIBLE
                }
            }).start()
        } else {
            imUpMoneyLimit.reset()
            imUpMoneyLimit.visibility = View.GONE
        }
        if (!page.hasTasks()) {
            tvNoTask.visibility = View.VISIBLE
            listView.visibility = View.GONE
        } else {
            tvNoTask.visibility = View.GONE
            listView.visibility = View.VISIBLE
            // A new adapter and listener are built on each update, so clicks resolve against the
            // latest task list.
            val adapter = PromoteLimitTaskAdapter(this, page.tasks)
            listView.adapter = adapter
            listView.onItemClickListener = TaskItemClickListener(adapter, this, page, animate)
            // Headers stay on the ListView across updates, so this check adds at most one; a later
            // headerTitle does not replace it, and an empty title adds none.
            if (listView.headerViewsCount == 0 && StringUtil.isNotEmpty(page.headerTitle)) {
                val head: View = LayoutInflater.from(this)
                        .inflate(R.layout.view_up_money_limit_head, null)
                        .also { it.findViewById<TextView>(com.solnorix.phantom.plugin.loan.R.id.tvTitle).text = page.headerTitle }
                listView.addHeaderView(head)
            }
        }
    }

    class TaskItemClickListener(
            private val adapter: PromoteLimitTaskAdapter,
            private val activity: PromoteLimitActivity,
            private val page: PromoteLimitPage,
            private val animate: Boolean
    ) : com.solnorix.plugin.loan.listener.OnItemClickSafelyListener() {

        override fun onSafeItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            try {
                // ListView positions count header rows. Header taps are ignored and the other
                // positions are shifted; with one header, position 1 becomes adapter index 0.
                if (position < activity.listView.headerViewsCount) return
                val index = position - activity.listView.headerViewsCount
                // A cast or index failure here is caught below and only printed, so a bad tap does
                // nothing.
                val task = adapter.getItem(index) as PromoteLimitTask
                activity.mPresenter.handleTask(task)
                PageTracker.trackTap(activity.pageAlias, "loan_promote_task_btn", HashMap(ArrayMap<String, String>().apply {
                    put("title", task.title + "_" + task.subtitle)
                }))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun showProtocolView(page: PromoteLimitPage, signCallback: PromoteLimitPresenter.ProtocolCallback) {
        // protocolGroup must be non-null; a null throws here, before the dialog is created.
        showDialogSafely(ProtocolDialog(this,
                page.protocolGroup ?: throw NullPointerException(),
                object : ProtocolDialog.Callback {
                    override fun onAgree(dialog: ProtocolDialog) {
                        // Signing is requested first. The dismiss is skipped when the activity is
                        // finishing or the dialog is no longer showing.
                        mPresenter.signContract(signCallback)
                        if (!this@PromoteLimitActivity.isFinishing && dialog.isShowing) {
                            dialog.dismiss()
                        }
                        PageTracker.trackTapSimple(pageAlias, "loan_promote_limit_protocol_agree")
                    }

                    override fun onDisagree(dialog: ProtocolDialog) {
                        PageTracker.trackTapSimple(pageAlias, "loan_promote_limit_protocol_close")
                        if (!this@PromoteLimitActivity.isFinishing && dialog.isShowing) {
                            dialog.dismiss()
                        }
                    }
                }
        ))
    }

    override fun getPageAlias(): String? = "loan_promote_limit"

    override fun onRetryInit(message: Int) {
        super.onRetryInit(message)
        mPresenter.loadPage()
    }

    override fun getPageValues(): ArrayMap<String, String>? {
        return ArrayMap<String, String>().apply {
            // Reports 0 while no page is loaded or the page has no task list.
            put("count", "" + (mPresenter.page?.tasks?.size ?: 0))
        }
    }

}
