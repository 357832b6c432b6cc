package com.solnorix.plugin.loan.repay.driver.model

/**
 * One bill of the remaining repayment plan and the loans still unpaid in it.
 */
data class Bill(
        var title: String? = null,
        var unpaidAmount: String? = null,
        var status: String? = null,
        var unRepayList: List<UnRepayItem?>? = null
)
