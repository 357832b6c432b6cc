/*
 * A progress dialog that cannot be cancelled by the user. It fills its progress bar over a
 * two-second countdown, then dismisses itself and calls onNext.next(). The progress is rescaled
 * from elapsed time into the range 0 to max.
 */
package com.solnorix.plugin.loan.apply.auth.dialog

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.widget.ProgressBar

import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseDialog

class AuthGuideDialog(context: Context, val onNext: OnNextCallback) : BaseDialog(context) {

    private val millisInFuture: Long = 2000
    private val countDownInterval: Long = 10
    private val max: Int = 100

    override fun initUi(bundle: Bundle?) {
        setCancelable(false)
        findViewById<ProgressBar>(R.id.authProgressBar).max = max
        object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onFinish() {
                dismiss()
                onNext.next()
            }
            override fun onTick(millis: Long) {
                // With 1500 ms left, the progress is (2000 - 1500) / 2000 * 100 = 25. A tick fires
                // about every 10 ms.
                findViewById<ProgressBar>(R.id.authProgressBar).progress =
                    ((millisInFuture - millis).toFloat() / millisInFuture * max).toInt()
            }
        }.start()
    }

    override fun getLayoutResId(): Int = R.layout.dialog_auth_guide_layout

    override fun getViewGravity(): Int = Gravity.CENTER

    interface OnNextCallback {
        fun next()
    }
}
