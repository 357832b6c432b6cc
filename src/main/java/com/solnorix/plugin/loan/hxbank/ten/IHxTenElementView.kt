/*
 * Defines the contract through which the ten-element presenter drives the screen and reads its
 * state. The default-getter constants supply the field tags and retry codes the activity uses.
 */
package com.solnorix.plugin.loan.hxbank.ten

import android.text.SpannableStringBuilder

import com.solnorix.plugin.loan.base.inter.ActivityHost
import com.solnorix.plugin.loan.hxbank.ten.model.TenElementsModel

interface IHxTenElementView : ActivityHost {
    fun setupView(model: TenElementsModel)

    val isEffective: Boolean

    val address: String?

    val idCardIssueBy: String?

    fun onChangeValidityOfPeriod(isEffective: Boolean)

    fun changButtonEnabled(enable: Boolean)

    val isNextStepEnabled: Boolean

    fun showWindowText(message: String, url: String?)

    fun buildAgreement(visible: Boolean, agreementStr: SpannableStringBuilder)

    val validAgreement: Boolean

    /**
     * Must match the fieldName values in the model, since views are tagged with them.
     */
    val ADDRESS_ELEMENT: String
        get() = "address"

    val IDCARDISSUEBY_ELEMENT: String
        get() = "idCardIssueBy"

    val NET_PAGE_ERROR: Int
        get() = 17

    val NET_CONFIRM_ERROR: Int
        get() = 18

}
