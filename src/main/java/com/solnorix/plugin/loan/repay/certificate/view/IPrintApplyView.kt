package com.solnorix.plugin.loan.repay.certificate.view

import com.solnorix.plugin.loan.base.inter.ActivityHost
import com.solnorix.plugin.loan.repay.certificate.mode.ApplyConfModel
import com.solnorix.plugin.loan.repay.certificate.mode.ApplyHistory

/**
 * The certificate apply/history page as PrintApplyPresenter sees it.
 */
interface IPrintApplyView : ActivityHost {
    val payerIds: String?
    val businessCodes: String?

    /**
     * Retry type of the init-fail dialog shown when the history fails to load.
     */
    val historyFailCode: Int
        get() = 0x10

    fun bindHeader(model: ApplyConfModel?)

    fun bindHistory(list: List<ApplyHistory?>?)

    fun onComplete()

    fun showErrorTips(message: String?)
}
