/*
 * Contract for a repayment detail screen: takes a Long page state and a detail model, and exposes
 * its DialogFragment and visibility.
 */
package com.solnorix.plugin.loan.repay.driver.support

import androidx.fragment.app.DialogFragment
import com.solnorix.plugin.loan.repay.driver.model.RepaymentDetailModel

interface RepaymentDetailView {
    fun onPageState(state: Long)

    fun bindModel(model: RepaymentDetailModel)

    fun getFragment(): DialogFragment

    fun getFragmentVisible(): Boolean
}
