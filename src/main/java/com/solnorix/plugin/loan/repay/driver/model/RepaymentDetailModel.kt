/*
 * Holds a repayment record's strings and its installment list; itemsCount reduces four of those
 * strings to a count of one or zero.
 */
package com.solnorix.plugin.loan.repay.driver.model

import com.solnorix.utils.base.StringUtil

/**
 * Every field defaults to null, so an empty instance is valid; installmentList never affects
 * itemsCount.
 */
data class RepaymentDetailModel(
    var termContent: String? = null,
    var principal: String? = null,
    var submitDateDesc: String? = null,
    var status: String? = null,
    var loanProjectNo: String? = null,
    var installmentList: List<Installment>? = null
) {
    /**
     * Is 1 only when StringUtil.isAllNotEmpty accepts all four strings; any failing one gives 0.
     */
    val itemsCount: Int
        get() = if (StringUtil.isAllNotEmpty(
                termContent,
                principal,
                submitDateDesc,
                status
            )
        ) 1 else 0
}
