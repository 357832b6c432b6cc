package com.solnorix.plugin.loan.home.tab.repay.model

/**
 * 已还款的借款清单
 */
data class PaidItemRemote(
    val paidList: List<PaidItem>,
    val title: String,
)
