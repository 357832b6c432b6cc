/*
 * Holds a cash-out payload: the bank cards to choose from, a BigDecimal balance and an add-card
 * link.
 */
package com.solnorix.plugin.loan.home.driver.bean

import java.math.BigDecimal

data class CcbCashOut(
    var bankCardList: List<CcbCashOutBankCardList>?,
    var balance: BigDecimal,
    var existTag: Int,
    var addBankUrl: String?,
    var addBankUrlType: String?
)
