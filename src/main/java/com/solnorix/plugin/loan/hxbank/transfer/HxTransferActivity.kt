/*
 * Hosts a page that only fetches a URL through HxTransferPresenter, both on first setup and on
 * each retry; the presenter then routes onward and finishes this page, or shows the init-fail
 * dialog.
 */
package com.solnorix.plugin.loan.hxbank.transfer

import android.content.Intent
import android.os.Bundle
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseActivity
import com.solnorix.plugin.loan.base.inter.ActivityHost

class HxTransferActivity : BaseActivity(), ActivityHost {

    override fun getLayoutResId(): Int {
        return R.layout.hx_activity_transfer
    }

    override fun getPageAlias(): String {
        return "loan_hxb_transfer"
    }

    /**
     * Built during construction with this activity as its host, so the presenter can show dialogs
     * and call finish().
     */
    var presenter: HxTransferPresenter = HxTransferPresenter(this)

    override fun initUi(savedInstanceState: Bundle?, intent: Intent?) {
        presenter.loadCashCreditUrl()
    }

    override fun onRetryInit(updateState: Int) {
        super.onRetryInit(updateState)
        presenter.loadCashCreditUrl()
    }

}
