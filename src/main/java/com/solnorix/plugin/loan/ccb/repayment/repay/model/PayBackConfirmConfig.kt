package com.solnorix.plugin.loan.ccb.repayment.repay.model

/**
 * Repay-confirm page config: the amount above which a bank card may hit its limit, the hint shown
 * then, and 1 when the bank-card button comes first.
 */
data class PayBackConfirmConfig(
    val amountLimitDesc: String,
    val amountLimit: Double,
    val bankCardRepayFirst: Int
)
