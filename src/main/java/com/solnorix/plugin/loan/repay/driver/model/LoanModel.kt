package com.solnorix.plugin.loan.repay.driver.model

/**
 * 订单列表item model
 * */
data class LoanModel(
    var loanProjNo: String? = null,
    var amount: String? = null,
    var amountDesc: String? = null,
    var submitDate: String? = null,
    var status: String? = null
)
