/*
 * Maps a status code string to one of seven singleton repayment states, which RepaymentStateView
 * switches on to lay out its views.
 */
package com.solnorix.plugin.loan.ccb.repayment.support.widget

// 逾期、待还款、还款中、已结清、展期、未借款、部分还款
sealed class RepayStatus2 {

    companion object {
        fun parse(code: String?): RepayStatus2 {
            // Matching ignores case, so "overdue" gives OverdueState; null or any unmatched code
            // falls back to PaidState.
            return when (code?.toUpperCase()) {
                "OVERDUE" -> OverdueState
                "UNREPAY" -> UnpaidState
                "REPAYING" -> RepayingState
                "PAID" -> PaidState
                "ROLLOVER" -> RolloverState
                "UNLOAN" -> UnLoanState
                "UN_LOAN" -> UnLoanState
                "PARTPAID" -> PartPaidState
                else -> PaidState
            }
        }
    }

    object OverdueState : RepayStatus2()
    object UnpaidState : RepayStatus2()
    object RepayingState : RepayStatus2()
    object PaidState : RepayStatus2()
    object RolloverState : RepayStatus2()
    object UnLoanState : RepayStatus2()
    object PartPaidState : RepayStatus2()
}
