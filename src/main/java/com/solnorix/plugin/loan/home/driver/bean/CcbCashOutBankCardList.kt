/*
 * Describes one bank card entry offered for cash-out, and every field is nullable.
 */
package com.solnorix.plugin.loan.home.driver.bean

data class CcbCashOutBankCardList(
    var cardMask: String?,
    var bankLogoUrl: String?,
    var cardId: String?,
    var phone: String?,
    var bankName: String?
)
