package com.solnorix.plugin.loan.repay.repayment

/**
 * One installment with its breakdown, as the installment detail dialog shows it.
 */
data class InstallmentData(
    val installId: String,
    val name: String,
    val status: String,
    val amount: String,
    val totalAmount: String,
    val paidTotalAmount: String,
    val detail: List<InstallmentDetailData>,
    val reliefTips: String? = null,
    val repayButton: Boolean = false
)
