/*
 * Holds one loan project's repayment details for display: text fields, the installment array and
 * two mutable repayment flags. It works out from the flags and the status whether the bottom
 * button shows. It compares and hashes the array by its contents.
 */
package com.solnorix.plugin.loan.repay.repayment

data class RepaymentUIData(val loanProjectNo: String, val principal: String,
                           val submitDate: String, val borrowPaybackTag: String,
                           val projectStatus: String, val paidTotalAmount: String,
                           var aheadRepayTag: Boolean, val accountType: String,
                           val installmentList: Array<InstallmentData>, var immediateRepayTag: Boolean) {

    /**
     * False while either repay flag is set, unless projectStatus is exactly "PAID". For example,
     * aheadRepayTag true with status "UNPAID" gives false, and the same flag with "PAID" gives
     * true.
     */
    val visibilityBottomButton: Boolean
        get() = (!aheadRepayTag && !immediateRepayTag) || "PAID" == projectStatus

    // immediateRepayTag is part of equality and the hash code, like aheadRepayTag
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RepaymentUIData

        if (loanProjectNo != other.loanProjectNo) return false
        if (principal != other.principal) return false
        if (submitDate != other.submitDate) return false
        if (borrowPaybackTag != other.borrowPaybackTag) return false
        if (projectStatus != other.projectStatus) return false
        if (paidTotalAmount != other.paidTotalAmount) return false
        if (aheadRepayTag != other.aheadRepayTag) return false
        if (accountType != other.accountType) return false
        if (!installmentList.contentEquals(other.installmentList)) return false
        if (immediateRepayTag != other.immediateRepayTag) return false

        return true
    }

    /**
     * Uses the same fields in the same order as equals, so equal objects hash alike. Both tags are
     * var, so changing one changes the hash of an object kept in a hash set or map.
     */
    override fun hashCode(): Int {
        var result = loanProjectNo.hashCode()
        result = 31 * result + principal.hashCode()
        result = 31 * result + submitDate.hashCode()
        result = 31 * result + borrowPaybackTag.hashCode()
        result = 31 * result + projectStatus.hashCode()
        result = 31 * result + paidTotalAmount.hashCode()
        result = 31 * result + aheadRepayTag.hashCode()
        result = 31 * result + accountType.hashCode()
        result = 31 * result + installmentList.contentHashCode()
        result = 31 * result + immediateRepayTag.hashCode()
        return result
    }
}
