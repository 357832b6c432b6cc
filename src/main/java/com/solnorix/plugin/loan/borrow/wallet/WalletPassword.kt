/*
 * Opens the wallet password screen through LoanRouter with request code 17 and records a tap for
 * the host page. The caller's onActivityResult should then pass its arguments to
 * handleVerifyResult, which reads the verify extras only for that same request code.
 */
package com.solnorix.plugin.loan.borrow.wallet

import android.app.Activity
import android.content.Intent

import com.tencent.matrix.trace.core.AppMethodBeat
import com.solnorix.plugin.loan.base.inter.ActivityHost
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.plugin.loan.utils.LoanRouter

/**
 *
 * 钱包密码
 *
 *
 */
class WalletPassword {

    companion object WalletPasswordCompanion {

        fun openWalletPassword(context: Activity) {
            AppMethodBeat.i(3019)
            AppMethodBeat.i(669233)
            LoanRouter.startRouteForResult(context, "ymm://wallet/wallet_pwd_service", 17)
            // The activity must implement ActivityHost; otherwise this cast throws
            // ClassCastException.
            PageTracker.trackTapSimple((context as ActivityHost).pageAlias, "show_wallet_pay_password")
            AppMethodBeat.o(669233)
            AppMethodBeat.o(3019)
        }

        fun handleVerifyResult(requestCode: Int, resultCode: Int, data: Intent?, result: (String?, String?) -> Unit) {
            AppMethodBeat.i(3020)
            AppMethodBeat.i(669234)
            var verifyResult: String? = null
            var verifyNo: String? = null
            // The callback always runs. It gets two nulls for another request code, a non-OK
            // result or missing data, so callers must check for null.
            if (requestCode == 17 && resultCode == Activity.RESULT_OK && data != null) {
                verifyResult = data.getStringExtra("verifyResult")
                verifyNo = data.getStringExtra("verifyNo")
            }
            result.invoke(verifyResult, verifyNo)
            AppMethodBeat.o(669234)
            AppMethodBeat.o(3020)
        }

    }

}
