/*
 * Concrete driver ID card screen that gives the base upload flow its endpoint and, after upload,
 * either follows the result's forward link or returns RESULT_OK.
 */
package com.solnorix.plugin.loan.apply.auth

import android.app.Activity
import android.text.TextUtils
import com.solnorix.plugin.loan.apply.auth.model.UploadIdResult
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.utils.collect.CollectionUtils

class UploadDriverIDCardActivity : UploadDriverBaseActivity() {


    override fun getUploadApi(): String {
        return "/app/user/v2/upload-idcards"
    }

    /**
     * The result's authType entries are tracked first in either case; a non-empty forwordUrl is
     * routed before finishing.
     */
    override fun doFinish(uploadIdResult: UploadIdResult?) {
        trackSource(uploadIdResult)
        if (uploadIdResult != null && !TextUtils.isEmpty(uploadIdResult.forwordUrl)) {
            LoanRouter.routeUri(this,uploadIdResult.forwordUrl)
            finish()
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Each authType entry is logged as its own tap event; a null result or empty list logs
     * nothing.
     */
    private fun trackSource(uploadIdResult: UploadIdResult?) { //埋点
        if (uploadIdResult != null && !CollectionUtils.isEmpty(uploadIdResult.authType)) {
            for(type in uploadIdResult.authType) {
                PageTracker.trackTapSimple(pageAlias, type)
            }
        }
    }


}
