/*
 * Shows an agreement dialog at the bottom of the screen that cannot be cancelled, so the user has
 * to press agree or disagree. Each button forwards to the Callback and logs a tap event. The
 * handlers do not dismiss the dialog; that is left to the callback. The agreement text is built
 * from the deal entries. Each entry can add plain text, a colored link name, or both, and tapping
 * a link name routes to that entry's linkUrl.
 */
package com.solnorix.plugin.loan.apply.etc

import android.content.Context
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.apply.etc.bean.AbnormalDeal
import com.solnorix.plugin.loan.apply.etc.bean.DealInfo
import com.solnorix.plugin.loan.base.BaseDialog
import com.solnorix.plugin.loan.listener.ViewClickListener
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.plugin.loan.utils.SpanUtils
import com.solnorix.utils.base.StringUtil
import com.solnorix.utils.collect.CollectionUtils
import kotlinx.android.synthetic.main.abnormal_dialog_layout.*

class AbnormalDialog(context: Context, deal: AbnormalDeal, val callBack: Callback) : BaseDialog(context) {

    interface Callback {
        fun onAgree()
        fun onDisagree()
    }

    private var mDeal: AbnormalDeal = deal

    override fun initUi(savedInstanceState: Bundle?) {
        // Back presses and outside touches cannot close it, so one of the two buttons must be
        // used.
        setCancelable(false)

        tv_no_agree.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                callBack.onDisagree()
                PageTracker.trackTapSimple("loan_etc_debit_card_wait_repay","label_abnormal_agreement_disagree")
            }
        })

        tv_agree.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                callBack.onAgree()
                PageTracker.trackTapSimple("loan_etc_debit_card_wait_repay","label_abnormal_agreement_agree")
            }
        })


        // With no deals, tv_deal keeps whatever text the layout gives it.
        if (!CollectionUtils.isEmpty(mDeal.deals)) {
            var utils = SpanUtils()
            // Example: {text "Read ", linkName "Terms"} followed by {text " and agree"} gives
            // "Read Terms and agree", with only "Terms" colored AC1 and clickable.
            for (el in mDeal.deals) {
                if (StringUtil.isNotEmpty(el.text))
                    utils.append(el.text!!)
                if (StringUtil.isNotEmpty(el.linkName))
                    utils.append(el.linkName!!).setForegroundColor(ContextCompat.getColor(context, R.color.AC1)).setClickSpan(DealLinkSpan(el, this, utils))
            }
            // Without LinkMovementMethod, taps would not reach the ClickableSpan.
            tv_deal.movementMethod = LinkMovementMethod.getInstance()
            tv_deal.text = utils.create()
        }
    }

    class DealLinkSpan(private val info: DealInfo, private val dialog: AbnormalDialog, private val utils: SpanUtils) :
        ClickableSpan() {

        override fun onClick(widget: View) {
            // Routes with the dialog's context to this entry's linkUrl.
            LoanRouter.routeUri(dialog.context, info.linkUrl!!)
        }

        // Leaves the paint untouched, so the link gets no underline or default link color.
        override fun updateDrawState(ds: TextPaint) {
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.abnormal_dialog_layout;
    }

    override fun getViewGravity(): Int {
        // Anchors the dialog to the bottom of the window.
        return Gravity.BOTTOM
    }
}
