/*
 * Describes one group of unpaid repayment items with its tip and flags, and implements Checkable
 * through a private flag that is separate from allChecked.
 */
package com.solnorix.plugin.loan.repay.driver.model

import android.widget.Checkable

data class UnRepay(
        var mixRepay : Boolean ? = null,
        var repayable : Boolean? = null,
        var tips :String? = null,
        var tipsInfo : TipsInfo? = null,
        var list : List<RepayOrderItem>? = null,
        var allChecked : Boolean? = false
):Checkable{
    /**
     * Declared in the class body, so the data class's equals, hashCode, toString and copy ignore
     * it, and copies start unchecked.
     */
    private var mChecked : Boolean = false
    override fun setChecked(checked: Boolean) {
        mChecked = checked
    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    override fun toggle() {
        setChecked(!mChecked)
    }
}
