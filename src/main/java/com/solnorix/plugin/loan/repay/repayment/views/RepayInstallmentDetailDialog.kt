/*
 * Shows one loan installment in a bottom dialog with its status, amount, itemized rows, an
 * optional relief tip and one action button. Callers must call show, which stores the project id,
 * installment data and two callbacks and adds the fragment. onCreateView then inflates the layout,
 * and onViewCreated reads those stored fields to fill it in. The action button calls either the
 * repay callback or the cancel callback, and the close icon also calls the cancel callback. Every
 * tap is reported through PageTracker under mPageName.
 */
package com.solnorix.plugin.loan.repay.repayment.views

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.repay.repayment.InstallmentData
import com.solnorix.plugin.loan.repay.repayment.InstallmentDetailData
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.utils.LogUtil

class RepayInstallmentDetailDialog : DialogFragment() {
    /**
     * These are set only by show, so show must run before the view is created; otherwise
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var projectId: String
    private lateinit var data: InstallmentData
    /**
     * Receives the project id and then the installment id when the repay button is tapped.
     */
    private lateinit var callback: (String, String) -> Unit
    private lateinit var cancelCallback: () -> Unit


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style sets the dialog's look, and onActivityCreated later places the window at the
        // bottom.
        return Dialog(activity!!, R.style.HcbBottomSheet)
    }

    /**
     * The page name is sent with every tap event and is passed as null if the caller never sets
     * it.
     */
    var mPageName: String? = null

    /**
     * Turns an amount string into a Float and returns 0 for any text that fails to parse. For
     * example, "12.50" gives 12.5 and "abc" gives 0.
     */
    private fun parse(str: String): Float {
        return try {
            str.toFloat()
        } catch (e: Exception) {
            0f
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An installment counts as partly paid when its paid total is nonzero and its status is
        // not "PAID". For example, paidTotalAmount "100" with another status fills the total and
        // repaid lines; a zero or unparseable paid total leaves those two views as inflated.
        val bPaid = parse(data.paidTotalAmount) != 0f
        val bPayDone = data.status == "PAID"
        if (!bPayDone && bPaid) {
            requireView().findViewById<TextView>(R.id.installmentDetailTotalAmount)
                .apply {
                    text = "本期总额 ${data.totalAmount}"
                }
            requireView().findViewById<TextView>(R.id.installmentDetailRepaidAmount)
                .apply {
                    text = "已还金额 ${data.paidTotalAmount}"
                }
        }

        val titleStatus: String
        val amount: String
        // A fully paid installment shows its paid total in the headline, and every other
        // installment shows its remaining amount.
        if (bPayDone) {
            amount = data.paidTotalAmount
            titleStatus = "还款金额(元)"
        } else {
            amount = data.amount
            titleStatus = "待还(元)"
        }
        requireView().findViewById<TextView>(R.id.installmentDetailName)
            .apply {
                text = "${data.name} $titleStatus"
            }
        requireView().findViewById<TextView>(R.id.installmentDetailAmount)
            .apply {
                text = amount
            }
        val content = requireView().findViewById<LinearLayout>(R.id.installmentDetailContent)
        // Adds one row for each detail entry in list order, and adds none when the list is empty.
        data.detail.forEach {
            content.addView(createItemView(it, content))
        }
        // The tip view is made visible only when reliefTips is non-null; otherwise it keeps its
        // layout visibility.
        data.reliefTips?.let {
            requireView().findViewById<TextView>(R.id.tvReliefTips)
                .apply {
                    visibility = View.VISIBLE
                }
            requireView().findViewById<TextView>(R.id.tvReliefTips)
                .apply {
                    text = it
                }
        }
        requireView().findViewById<TextView>(R.id.installmentDetailPayNow)
            .apply {
                // The button's text, colours and action depend only on repayButton.
                if (data.repayButton) {
                    text = resources.getString(R.string.repay_immediately)
                    setBackgroundColor(Color.parseColor("#FFD338"))
                    setTextColor(resources.getColor(R.color.color_33))
                    setOnClickListener {
                        PageTracker.trackTapSimple(mPageName, "loan_repay_term_amount_detail_repay_btn")
                        // The dialog is not dismissed here, so closing it is left to the callback.
                        callback(projectId, data.installId)
                    }
                } else {
                    text = resources.getString(R.string.i_known)
                    setBackgroundColor(resources.getColor(R.color.MC4))
                    setTextColor(resources.getColor(R.color.color_358FF3))
                    setOnClickListener {
                        PageTracker.trackTapSimple(mPageName, "loan_repay_term_amount_detail_ok_btn")
                        cancelCallback()
                    }
                }
            }

        requireView().findViewById<ImageView>(R.id.installmentDialogCloseBtn).setOnClickListener {
            PageTracker.trackTapSimple(mPageName, "loan_repay_term_amount_detail_close")
            // Like the secondary button, this only reports the tap and calls cancelCallback.
            cancelCallback()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog exists by now, so its window can be pinned to the bottom at full width, with
        // its height fitted to the content.
        val dialog = dialog!!
        val win = dialog.window!!
        val layoutParams = win.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.onWindowAttributesChanged(layoutParams)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without being attached, because the fragment adds it itself.
        return LayoutInflater.from(activity).inflate(R.layout.layout_repayment_dialog, container, false)
    }

    private fun createItemView(data: InstallmentDetailData, container: ViewGroup): View {
        // Each row reuses the confirm item layout, shows only the name and value, and hides the
        // description icon.
        return LayoutInflater.from(activity).inflate(R.layout.item_repay_confirm, container, false).apply {
            (findViewById<View>(R.id.tvName) as TextView)
                .apply {
                    text = data.name
                }
            (findViewById<View>(R.id.tvPayMoney) as TextView)
                .apply {
                    text = data.value
                }
            (findViewById<View>(R.id.ivDesc) as View).visibility = View.GONE
        }
    }

    fun show(
        activity: FragmentActivity,
        projectId: String,
        data: InstallmentData,
        callback: (String, String) -> Unit,
        cancelCallback: () -> Unit
    ) {
        this.projectId = projectId
        this.data = data
        this.callback = callback
        this.cancelCallback = cancelCallback
        // The activity's class name is used as the tag. If a fragment with that tag already
        // exists, it is shown again instead of this instance, and the data stored here is not
        // displayed.
        val manager = activity.supportFragmentManager
        val transaction = manager.beginTransaction()
        val tag = activity.localClassName
        val oldFragment = manager.findFragmentByTag(tag)
        if (oldFragment == null) {
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
            // Running the add at once means the fragment is attached before the flags below are
            // changed.
            manager.executePendingTransactions() //VIP，立即执行事务，确保被show出来后再设置属性
            try {
                // DialogFragment's own show normally sets these two private flags, but adding
                // through a transaction skips that. They are set here by reflection so that a
                // later dismiss takes effect. Any failure, such as a missing field, is only
                // logged.
                val cls = Class.forName(DialogFragment::class.java.name)
                // 是否被dismiss
                val dDisMiss = cls.getDeclaredField("mDismissed")
                if (dDisMiss != null) {
                    dDisMiss.isAccessible = true
                    dDisMiss.set(this, false) //设置为false, 让调用dismiss时执行有效
                }

                // 如果通过该方式show弹出来一个DialogFragment，我们自己又调用dismiss时，是无法dismiss的
                val dShownByMe = cls.getDeclaredField("mShownByMe")
                if (dShownByMe != null) {
                    dShownByMe.isAccessible = true
                    dShownByMe.set(this, true)
                }
            } catch (e: Exception) {
                LogUtil.logDebugException(e)
            }
        } else {
            transaction.show(oldFragment).commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
