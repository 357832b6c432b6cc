/*
 * Holds one repayment-amount entry as three plain strings: description, name and value.
 */
package com.solnorix.plugin.loan.home.tab.repay.model

data class CalculateRepayAmountItem(
    val desc: String,
    val name: String,
    val value: String
)
