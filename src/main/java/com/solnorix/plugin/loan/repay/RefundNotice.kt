/*
 * Repayment notice payload: icon address, text, and whether it can be closed.
 */
package com.solnorix.plugin.loan.repay

data class RefundNotice(
    val icon: String,
    val text: String,
    val closeable: Boolean
)
