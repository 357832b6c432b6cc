package com.solnorix.plugin.loan.repay.driver.model

/**
 * 期数列表item model
 * */
data class InStall(
    var termDesc: String? = null,
    var status: String? = null,
    var repayDate: String? = null,
    var totalAmount: String? = null,
    var feeContent: String? = null,
    var hasRelief: Boolean? = null
)
