/*
 * Callbacks and values the upload-certificate screen exposes to its presenter, plus two fixed
 * integer codes.
 */
package com.solnorix.plugin.loan.hxbank.supplement

import com.solnorix.plugin.loan.base.inter.ActivityHost
import com.solnorix.plugin.loan.hxbank.supplement.model.ReasonModel

interface IUploadCertificateView : ActivityHost {

    fun changeButtonStatus(enabled: Boolean)

    fun setupView(supportedLoadConfirmation: Boolean)

    fun showReasonDialog(reasons: MutableList<ReasonModel>)

    fun openNextPageOrFinish()

    val moreThanTheValue: Boolean

    /**
     * Default getter always returns 19; the activity matches the picker's upload type against it.
     */
    val EMPLOYMENT_CERTIFICATE: Int get() = 19

    val employmentCertificateStoreId: String

    val NET_PAGE_ERROR: Int get() = 17

}
