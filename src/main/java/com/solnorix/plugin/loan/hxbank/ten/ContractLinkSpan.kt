package com.solnorix.plugin.loan.hxbank.ten

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.solnorix.plugin.loan.hxbank.ten.model.ContractModel
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.utils.base.StringUtil

/**
 * Opens the contract's url when its text is tapped.
 */
class ContractLinkSpan(private val model: ContractModel) : ClickableSpan() {

    // Skips the default link styling; the colour comes from the span builder
    override fun updateDrawState(ds: TextPaint) {
    }

    override fun onClick(widget: View) {
        // A null or empty url makes the tap do nothing.
        if (StringUtil.isNotEmpty(model.url)) {
            val url = model.url!!
            LoanRouter.routeUri(url)
        }
    }
}
