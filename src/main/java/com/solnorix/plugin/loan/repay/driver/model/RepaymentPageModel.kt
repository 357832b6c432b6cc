/*
 * Holds the repayment page's display values as mutable, nullable fields, and turns the raw status
 * text into a RepayStatus2 when asked.
 */
package com.solnorix.plugin.loan.repay.driver.model

import com.solnorix.plugin.loan.ccb.repayment.support.widget.RepayStatus2

/**
 * 数据模型
 */
data class RepaymentPageModel(
        var repayDate : String? = null,
        var currentUnRepayTotal : String? = null,
        var status : String? = null,
        var repayButtonEnabled : Boolean? = false,
        var repayButtonText : String? = null,
        var minRepayDesc : String? = null,
        var unRepayList : List<UnRepay>? = null
) {
    /**
     * Parsed on each call and not cached, so it follows later changes to status.
     */
    fun getProStatue(): RepayStatus2=RepayStatus2.parse(status)
}
