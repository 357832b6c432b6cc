/*
 * Upload screen for the loan ID card, built on UploadDriverBaseActivity. It picks the update or
 * first-upload endpoint from intent extras. It also sets up its own presenter and image pickers
 * when re-uploading from the borrow page. The submit button sends through uploadIdCardWithTips. A
 * finished upload either routes onward or returns RESULT_OK.
 */
package com.solnorix.plugin.loan.apply.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.apply.auth.model.UploadIdResult
import com.solnorix.plugin.loan.apply.auth.support.IDCardUploadImageView
import com.solnorix.plugin.loan.hxbank.supplement.SupplementCodes
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.plugin.loan.view.AgreementsView

class UploadLoanIDCardActivity : UploadDriverBaseActivity() {

    override fun getPageAlias(): String {
        return "loan_upload_id_card"
    }

    /**
     * A non-empty forwordUrl is routed to and the activity finishes without setting a result;
     * otherwise the caller gets RESULT_OK.
     */
    override fun doFinish(result: UploadIdResult?) {
        if (result != null && !TextUtils.isEmpty(result.forwordUrl)) {
            LoanRouter.routeUri(this, result.forwordUrl)
            finish()
            return
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getUploadApi(): String {
        // Re-uploads use the update endpoint; every other case uses the first-upload endpoint.
        return if (needReUpload()) "/app/user/update-idcards" else "/app/user/upload-user-idcard"
    }

    /**
     * Example: from "borrow_page" with needReUpload "true" or boolean true returns true; from
     * anything else returns false whatever the flag.
     */
    fun needReUpload(): Boolean {
        val from = intent.getStringExtra("from")
        // A route hands needReUpload on as the String "true"; a caller may also pass a boolean.
        val needReUpload = intent.getBooleanExtra("needReUpload", false) || "true" == intent.getStringExtra("needReUpload")
        return "borrow_page" == from && needReUpload
    }

    override fun initUi(bundle: Bundle?, intent: Intent?) {
        if (needReUpload()) {
            // In this branch the presenter and picker handlers are set here instead of in
            // super.initUi; request code 20 picks the avatar side and 21 the emblem side.
            presenter = UploadIdCardPresenter(this, getIntent().getStringExtra("source"))
            findViewById<IDCardUploadImageView>(R.id.id_card_upload).onAvatarClick = {
                helper.pickImage(20, SupplementCodes.BASE_CODE)
                PageTracker.trackTapSimple(getPageAlias(), "loan_auth_upload_id_card_click_header")
            }
            findViewById<IDCardUploadImageView>(R.id.id_card_upload).onBadgeClick = {
                helper.pickImage(21, SupplementCodes.BASE_CODE)
                PageTracker.trackTapSimple(getPageAlias(), "loan_auth_upload_id_card_click_emblem")
            }
            updateViewPosition()
        } else {
            super.initUi(bundle, intent)
        }
        // The button starts enabled or disabled according to changPageNextState, then always
        // submits through the tip variant.
        findViewById<Button>(R.id.btn_next_step).isEnabled = changPageNextState
        findViewById<Button>(R.id.btn_next_step).setOnClickListener {
            PageTracker.trackTapSimple(getPageAlias(), "loan_upload_id_card_press_submit")
            presenter.uploadIdCardWithTips()
        }
        // The agreement view is hidden but marked agreed.
        findViewById<AgreementsView>(R.id.agreement).visibility = View.GONE
        findViewById<AgreementsView>(R.id.agreement).setAgree(true)
    }

    companion object

}
