/*
 * Builds the Chinese notices for moving loans to one fixed monthly repayment day. Three methods
 * turn repayDay into styled SpannableStringBuilder text for the question, the agreed outcome and
 * the declined outcome. Only the question text adds contractList entries, and each one is a nested
 * ClickableSpan that logs a tap and routes to that agreement's url.
 */
package com.solnorix.plugin.loan.home.driver.bean

import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View

import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.agreement.model.AgreementLink
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.plugin.loan.utils.getAppColor
import com.solnorix.plugin.loan.utils.SpanUtils

data class BillRepayDayConfirmInfo(val title: String, val contractUrl: String, val repayDay: Int, val contractList: List<AgreementLink>?) {
    
    /**
     * repayDay is inserted twice, so with repayDay 15 both day phrases read 每月15日.
     */
    fun getRepayContent(): SpannableStringBuilder {
        
        val spanbuilder = SpanUtils().append("因系统调整，自2020年6月30日起，您申请的借款订单将统一设置为")
                .setForegroundColor(R.color.color_66.getAppColor())
                .append("每月${repayDay}日").resetStyle()
                .setForegroundColor(R.color.color_2a.getAppColor())
                .append("还款。\n是否同意将历史未还清的等额本息订单也设置为每月${repayDay}日还款？\n具体详情请查看")
                .setForegroundColor(R.color.color_66.getAppColor())
        // A null contractList leaves the text ending at the 具体详情请查看 lead-in, with no links.
        if (contractList != null) {
            for (item in contractList) {
                // A null or empty prefix or suffix is skipped, so name is the only part appended
                // for every agreement.
                if (!TextUtils.isEmpty(item.prefix)) {
                    spanbuilder.append(item.prefix)
                    spanbuilder.setForegroundColor(R.color.color_66.getAppColor())
                }
                spanbuilder.append(item.name)
                // The span is set right after name is appended, so the agreement name is the
                // tappable text.
                spanbuilder.setClickSpan(ContractSpan(item))
                if (!TextUtils.isEmpty(item.suffix)) {
                    spanbuilder.append(item.suffix)
                    spanbuilder.setForegroundColor(R.color.color_66.getAppColor())
                }
            }
        }
        return spanbuilder.create()
    }

    fun getRepaySuccessContent(): SpannableStringBuilder {
        return SpanUtils().append("感谢您的确认！\n您名下等额本息订单已设置为")
                .setForegroundColor(R.color.color_66.getAppColor())
                .append("每月${repayDay}日").resetStyle()
                .setForegroundColor(R.color.color_2a.getAppColor())
                .append("统一还款。请留意您的还款计划，以免逾期。")
                .setForegroundColor(R.color.color_66.getAppColor())
                .create()
    }

    /**
     * The declined wording moves only newly applied orders to repayDay and keeps unpaid orders on
     * their original day.
     */
    fun getDisagreeContent(): SpannableStringBuilder {
        return SpanUtils().append("感谢您的确认！\n2020年6月30日起，您新申请的借款订单都将设置为")
                .setForegroundColor(R.color.color_66.getAppColor())
                .append("每月${repayDay}日").resetStyle()
                .append("统一还款。\n您尚未还清的订单仍然按原有还款日还款，敬请留意您的还款计划，以免逾期。")
                .setForegroundColor(R.color.color_66.getAppColor())
                .create()
    }

    /**
     * Draws agreement names in the AC1 color with no underline.
     */
    class ContractSpan(val content: AgreementLink) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            ds.color = R.color.AC1.getAppColor()
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            // The tap is logged before content.url is passed to LoanRouter.
            PageTracker.trackTapSimple("loan_home_driver_borrow", "click_agreement")
            LoanRouter.routeUri(content.url)
        }

    }

}
