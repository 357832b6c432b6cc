/*
 * Shows a centered dialog that reports a failed limit increase. It takes its text from the
 * result's failDesc and closes only through its close button. Both the cancel and dismiss
 * listeners call Callback.onClosed, so the caller is told whenever the dialog goes away.
 */
package com.solnorix.plugin.loan.apply.promotelimit.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.apply.promotelimit.mode.GetPromoteLimitResult
import com.solnorix.plugin.loan.base.BaseDialog
import com.solnorix.plugin.loan.listener.ViewClickListener

/**
 * 提额失败弹框
 */
class GetLimitFailDialog(context: Context, result: GetPromoteLimitResult, callback: Callback) : BaseDialog(context) {

    private var mResult: GetPromoteLimitResult? = result
    private var mCallback: Callback = callback

    override fun initUi(bundle: Bundle?) {
        // With cancelable off, the back key and taps outside the dialog cannot close it.
        setCancelable(false)

        findViewById<TextView>(R.id.tvClose).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                try {
                    dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })

        val tvFailDesc = findViewById<TextView>(R.id.tvFailDesc)
        // mResult is nullable, so a missing result or failDesc sets null text and the view shows
        // nothing.
        tvFailDesc.text = mResult?.failDesc

        setOnCancelListener {
            mCallback.onClosed()
        }

        // The close button's dismiss() ends up here, which is how that button reaches onClosed.
        setOnDismissListener {
            mCallback.onClosed()
        }
    }

    override fun getLayoutResId(): Int = R.layout.dialog_get_promote_limit_fail_layout

    override fun getViewGravity(): Int = Gravity.CENTER

    interface Callback {
        fun onClosed()
    }
}
