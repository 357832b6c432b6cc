/*
 * Holds one nullable content string as the cash-out result.
 */
package com.solnorix.plugin.loan.home.driver.bean

data class CcbCashOutResult(
    var content: String?
)
