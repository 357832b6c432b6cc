/*
 * Describes one already-paid loan as display strings; PaidItemRemote groups these into its
 * paidList.
 */
package com.solnorix.plugin.loan.home.tab.repay.model

data class PaidItem(
    val principalDesc: String,
    val submitDateDesc: String,
    val loanProjNo: String,
    val termContent: String
)
