package com.solnorix.plugin.loan.ccb.repayment.repay.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.solnorix.plugin.loan.tracking.PageTracker

/**
 * Hint row of the repay-confirm page for amounts above the bank-card limit; shown only while the
 * amount is above it. A tap is tracked under the page's name.
 */
class RepayLimitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var trackPageName: String? = null

    init {
        setOnClickListener { PageTracker.trackTapSimple(trackPageName, "click_repay_amount_limit") }
    }

    fun setTvRepayLimitText(text: String) {
        setText(text)
    }

    fun setTrackPageName(pageName: String) {
        trackPageName = pageName
    }

    fun setEditable(editable: Boolean) {
        visibility = if (editable) View.VISIBLE else View.GONE
    }
}
