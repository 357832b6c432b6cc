package com.solnorix.plugin.loan.apply.promotelimit.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewPropertyAnimator
import androidx.appcompat.widget.AppCompatTextView

/**
 * The "limit raised" mark of the limit page: it floats up and fades out when the limit changed.
 */
class UpMoneyLimitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : AppCompatTextView(context, attrs) {

    /**
     * Moves up by [times] of its own height while fading out.
     */
    fun animateBy(times: Int): ViewPropertyAnimator {
        reset()
        return animate().translationY(-height.toFloat() * times).alpha(0f).setDuration(1000L)
    }

    fun reset() {
        animate().cancel()
        translationY = 0f
        alpha = 1f
    }
}
