package com.solnorix.plugin.loan.repay.driver.model

/**
 * 还款期数详情信息
 *
 * @property termDesc  期数标题
 *
 * @property repayDate  还款日期
 *
 * @property totalAmount  该期应还款金额
 *
 * @property installId  期数标识id
 *
 * @property status  状态
 *
 * @property feeContent  手续费描述
 *
 * @property hasRelief   是否有减免
 * */
data class Installment(
    var termDesc: String? = null,
    var repayDate: String? = null,
    var totalAmount: String? = null,
    var installId: String? = null,
    var status: String? = null,
    var feeContent: String? = null,
    var hasRelief: Boolean = false
)
