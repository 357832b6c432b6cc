/*
 * Screen contract for a repayment plan: bind a possibly null bill collection, show a message by
 * integer id, and signal completion.
 */
package com.solnorix.plugin.loan.repay.driver.plan

import com.solnorix.plugin.loan.base.inter.ActivityHost
import com.solnorix.plugin.loan.repay.driver.model.Bill

interface IRepaymentPlanView : ActivityHost {
    fun bindView(bills: Collection<Bill>?)

    fun showPageMessage(messageId: Int)

    fun onComplete()

    fun isEmpty(): Boolean
}
