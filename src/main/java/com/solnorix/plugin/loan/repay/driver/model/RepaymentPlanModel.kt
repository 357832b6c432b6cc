package com.solnorix.plugin.loan.repay.driver.model

/**
 * 查看还款计划
 */
data class RepaymentPlanModel (
        var billList : List<Bill>? = null
)
