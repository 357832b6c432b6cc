/*
 * Holds one repayment calculation result: fixed amounts and texts, plus mutable fields for
 * in-progress repayment and account-balance repayment. Two computed properties read those mutable
 * fields each time they are accessed, so the values they return follow later edits.
 */
package com.solnorix.plugin.loan.home.tab.repay.model

import com.solnorix.utils.base.StringUtil
import java.math.BigDecimal

/**
 * 计算结果
 */
data class CalculateRepayAmount(
    /**提前还款金额*/
    val aheadAmount: Double,
    /**底部描述**/
    val belowDesc: String,
    /**还款明细**/
    val detail: List<CalculateRepayAmountItem>,
    /**手续费**/
    val fee: Double,
    /**利息**/
    val interest: Double,
    /**最低还款**/
    val minimumPayment: Double,
    /**修改金额的标签**/
    val modifyTag: String,
    /**逾期罚息**/
    val penalty: Double,
    /**应还本金**/
    val principal: Double,
    /**展期费**/
    val rollOverFee: Double,
    /**应还总金额**/
    val shouldAmount: BigDecimal,
    /**未清本期金额**/
    val unrepayTerm: Double,

    /**正在还款标记，1：有正在还款的**/
    var repayingTag: String,
    /**正在还款提示**/
    var repayingNotice: String?,

    // 代还款文案
    var repayTips: String?,

    /**账户余额还款方式*/
    var accountRepayTag: Int,
    /**账户余额展示金额的文案**/
    var accountAmount: String,
    /**账户余额账号*/
    var accountNo: String,
    /**账户余额还款uid***/
    var accountUid: String,

    /**提示文案**/
    var instruction: String,

    /**还款金额限制文案**/
    var amountLimitTips: String? = null,
    /**还款金额限制信息**/
    var amountLimitInfo: AmountLimitInfo? = null,

    /**点击详情展示的文案*/
    var accountRepayLabel: String
) {

    /**是否存在待还提示*/
    val hasTips: Boolean
        get() {
            // True only when the tag is exactly "1" and the notice is non-empty; a tag of "1" with
            // an empty notice gives false.
            return "1" == repayingTag && StringUtil.isNotEmpty(repayingNotice)
        }

    /**
     * 专属账户抵扣金额，无法解析时为 0
     */
    val exclusiveAccountAmount: BigDecimal
        get() {
            try {
                // Parses text such as "12.50" into 12.50, keeping its scale; text with currency
                // signs or separators throws.
                return BigDecimal(accountAmount)
            } catch (e: Exception) {
                // Any parse failure returns zero.
                return BigDecimal(0)
            }
        }

    /**
     * Title and content of the amount-limit message; both default to null.
     */
    data class AmountLimitInfo(
        var title: String? = null,
        var content: String? = null
    )
}
