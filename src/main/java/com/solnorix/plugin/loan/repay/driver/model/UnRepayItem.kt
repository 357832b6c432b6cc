/*
 * Holds one unpaid loan entry, keeping most amounts as nullable strings and two interest totals as
 * BigDecimal.
 */
package com.solnorix.plugin.loan.repay.driver.model

import java.math.BigDecimal

data class UnRepayItem(
        var loanProjNo: String? = null,
        var loanAmount: String? = null,
        var submitDate: String? = null,
        var unpaidAmount: String? = null,
        var unpaidPrincipal: String? = null,
        var unpaidInterest: String? = null,
        val unpaidInterestTotal: BigDecimal?,
        val unpaidInterestDiscountTotal: BigDecimal?,
        var unpaidFee: String? = null,
        var unpaidPenalty: String? = null,
        var termDesc: String? = null
)
