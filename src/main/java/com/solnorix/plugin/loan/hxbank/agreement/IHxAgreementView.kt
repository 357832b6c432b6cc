package com.solnorix.plugin.loan.hxbank.agreement

import com.solnorix.plugin.loan.base.inter.ActivityHost

interface IHxAgreementView : ActivityHost {
    // Retry codes passed to showInitFailDialog and back to onRetryInit
    val NET_PAGE_ERROR: Int
        get() = 17

    val NET_SUBMIT_ERROR: Int
        get() = 18

    fun setupPageView(url: String)

    /**
     * Called once per countdown tick with a disabled button, then once enabled.
     */
    fun changeButton(enabled: Boolean, message: String)
}
