package com.solnorix.plugin.loan.repay.certificate.view

import com.solnorix.plugin.loan.base.inter.ActivityHost
import com.solnorix.plugin.loan.repay.certificate.mode.ManagementModel

/**
 * The funder list page as PrintManagementPresenter sees it.
 */
interface IPrintManagementListView : ActivityHost {
    fun bindRecycleData(model: ManagementModel?)
}
