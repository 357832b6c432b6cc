package com.solnorix.plugin.loan.borrow.model

/**
 * Description 是否签约
 */
data class BankCardState(val signState: Boolean = false, val mobile: String)
