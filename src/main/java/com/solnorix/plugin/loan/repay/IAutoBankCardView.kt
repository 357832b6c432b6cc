/*
 * Contract the repay screen gives the card presenter: layouts and a dialog to fill, a shown flag,
 * the loan number for requests, and a hook run after a card is drawn.
 */
package com.solnorix.plugin.loan.repay

import android.widget.LinearLayout
import com.solnorix.plugin.loan.base.inter.ActivityHost
import com.solnorix.plugin.loan.borrow.dialog.AutoRepaymentBankCardDialog

interface IAutoBankCardView : ActivityHost {

    val REQUEST_SIGN_BANK_CARD: Int
    val REQUEST_ADD_BANK_CARD: Int

    val autoLayout: LinearLayout?
    val autoItemLayout: LinearLayout?
    val autoDialog: AutoRepaymentBankCardDialog
    val autoShowing: Boolean
    val loanProjNo: String?

    fun onCompleteByBindAutoBank()
}
