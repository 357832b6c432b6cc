/*
 * Describes one installment awaiting repayment; most fields are display text, and several are
 * mutable after creation.
 */
package com.solnorix.plugin.loan.home.tab.repay.model

/**
 * The four trailing fields have defaults, so callers may omit them.
 */
data class WaitPayItem(
    val amount: String,

    val loanProjectNo: String,
    val name: String,
    val principalDesc: String,
    var repayDateDesc: String,
    //还款状态
    val status: String,
    // 还款状态
    val statusDesc: String,
    val termContent: String,
    val installId:String,
    var repayFailReason: String? = null,
    var repayButtonText: String? = null,
    var repayButtonEnabled: Boolean? = true,
    var billFlag: Boolean? = false
)
