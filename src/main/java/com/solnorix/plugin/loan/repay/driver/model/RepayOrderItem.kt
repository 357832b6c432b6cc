package com.solnorix.plugin.loan.repay.driver.model

import android.widget.Checkable

// 代还订单
// 是否可以一键代还
// 未还金额
// 放款本金
// 利息
// 还款方案标题
// 本次需还金额
data class RepayOrderItem(
    var loanProjNo: String? = null,
    var installId: String? = null,

    var repayable: Boolean? = null,

    var unpaidAmount: String? = null,
    var borrowContent: String? = null,
    var termContent: String? = null,
    var principal: String? = null,

    var interest: String? = null,
    var repayPlanTitle: String? = null,
    var minRepayDesc: String? = null,
    var installList: MutableList<InStall>? = null

) : Checkable {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it, and a copy starts
     * unchecked.
     */
    private var mChecked: Boolean = false

    override fun setChecked(ischecked: Boolean) {
        mChecked = ischecked

    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    /**
     * Change the checked state of the view to the inverse of its current state
     */
    override fun toggle() {
        // Assigns through setChecked, so toggle flips the same flag isChecked reads.
        isChecked = !mChecked

    }
}
