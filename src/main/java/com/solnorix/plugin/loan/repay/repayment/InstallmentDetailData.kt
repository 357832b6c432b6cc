package com.solnorix.plugin.loan.repay.repayment

/**
 * One line of an installment's breakdown (principal, interest, fee...).
 */
data class InstallmentDetailData(val name: String, val value: String)
