package com.solnorix.plugin.loan.borrow.model

/**
 * Guide to sign the repayment card: the notice text and where it leads.
 */
class SignedGuide {
    var content: String? = null
    var gotoUrl: String? = null
}
