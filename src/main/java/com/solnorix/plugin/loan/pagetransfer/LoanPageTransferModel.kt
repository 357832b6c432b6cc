/*
 * Server reply telling the transfer page whether to forward, toast or alert.
 */
package com.solnorix.plugin.loan.pagetransfer

data class LoanPageTransferModel(

    val toast: String?,
    val forwardUrl: String?,
    val alert: AlertInfo?
)
