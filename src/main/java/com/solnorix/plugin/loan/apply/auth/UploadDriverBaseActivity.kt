/*
 * A two-photo ID card upload screen that subclasses complete by giving the upload endpoint and
 * what happens when the upload finishes. The front image uses the AVATAR request code and the back
 * image uses the BADGE code. The picker callbacks and presenter-supplied photos (bindPhoto) store
 * image ids, and every change recomputes changPageNextState, which gates the next button. Pressing
 * next runs uploadRisk: a "PRE_CASH" source goes straight to presenter.uploadIdCard, and any other
 * source reports risk data first. initUi must run before anything that uses the presenter.
 */
package com.solnorix.plugin.loan.apply.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.collection.ArrayMap
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.agreement.model.AgreementLinkAdapter
import com.solnorix.plugin.loan.apply.auth.model.AuthPageInfo
import com.solnorix.plugin.loan.apply.id.model.IdPhoto
import com.solnorix.plugin.loan.base.BaseRiskActivity
import com.solnorix.plugin.loan.dialog.authDialog.AuthDialogHelper
import com.solnorix.plugin.loan.hxbank.supplement.SupplementCodes
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.listener.ViewClickListener
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.plugin.loan.utils.image.ImagePicker
import com.solnorix.plugin.loan.view.AgreementsView
import com.solnorix.plugin.loan.utils.DataFormatter
import com.solnorix.utils.base.StringUtil
import kotlinx.android.synthetic.main.activity_upload_idcard.*
import java.io.File

abstract class UploadDriverBaseActivity : BaseRiskActivity(), IDriverIDCardView {
    companion object {
        const val AVATAR_REQUEST_CODE = 20 // 上传头像的请求码
        const val BADGE_REQUEST_CODE = 21 // 上传徽章的请求码
        const val TYPE_UPLOAD_ERROR = 1000
        const val EXTRA_SOURCE = "source"
    }

    /**
     * Assigned only in initUi; uploadRisk, onRetryInit or bindings reached before that would throw
     * because the property is lateinit.
     */
    protected lateinit var presenter: UploadIdCardPresenter

    /**
     * Starts as an empty string, so the next button stays disabled until a picker upload or
     * bindPhoto supplies a front image id.
     */
    private var _frontPicId: String? = ""
    private var _backPicId: String? = ""


    override fun getPageAlias(): String {
        return "loan_auth_upload_id_card"
    }

    /**
     * Results are routed by request code; an unknown code changes neither id but still clears the
     * error and recomputes the button state.
     */
    var helper: ImagePicker = object : ImagePicker(this) {
        override fun onUploadSuccess(requestCode: Int, file: File?, picId: String?) {
            when (requestCode) {
                AVATAR_REQUEST_CODE -> {
                    _frontPicId = picId
                    id_card_upload.avatarImageFile = file
                }
                BADGE_REQUEST_CODE -> {
                    _backPicId = picId
                    id_card_upload.badgeImageFile = file
                }
            }


            // showError also recomputes the button state, so the following line repeats the same
            // update.
            showError("")
            btn_next_step.isEnabled = changPageNextState
        }

        override fun onUploadFailed(requestCode: Int, message: String?) {
            showToast(message)
        }
    }

    override fun agreementCode(): Int {
        return super.agreementCode()
    }

    override fun submitCode(): Int {
        return super.submitCode()
    }

    override fun showError(message: String?) {
        id_card_upload.errorMessage = message
        btn_next_step.isEnabled = changPageNextState
    }

    override fun getSource(): String? {
        return intent.getStringExtra(EXTRA_SOURCE)
    }

    override fun getFrontPicId(): String? = _frontPicId

    override fun getBackPicId(): String? = _backPicId

    override fun bindAgreement(auth: AuthPageInfo) {
        agreement.setAgreements(AgreementLinkAdapter(auth.contractList))
    }

    /**
     * Each photo is applied only when both url and imageId are non-empty; a null or partial photo
     * keeps the id already held.
     */
    override fun bindPhoto(avatarPhoto: IdPhoto?, badgePhoto: IdPhoto?) {
        avatarPhoto?.also {
            if (!StringUtil.isAnyEmpty(it.url, it.imageId)) {
                id_card_upload.avatarImageUri = it.url
                _frontPicId = it.imageId
            }
        }

        badgePhoto?.also {
            if (!StringUtil.isAnyEmpty(it.url, it.imageId)) {
                id_card_upload.badgeImageUri = it.url
                _backPicId = it.imageId
            }
        }

        btn_next_step.isEnabled = changPageNextState
    }

    override fun onLoading(requestCode: Int) {
        when (requestCode) {
            AVATAR_REQUEST_CODE -> id_card_upload.showAvatarLoading()
            BADGE_REQUEST_CODE -> id_card_upload.showBadgeLoading()
        }
    }

    override fun dismissLoading(requestCode: Int) {
        when (requestCode) {
            AVATAR_REQUEST_CODE -> id_card_upload.hideAvatarLoading()
            BADGE_REQUEST_CODE -> id_card_upload.hideBadgeLoading()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_upload_idcard
    }

    override fun initUi(instance: Bundle?, intent: Intent?) {
        presenter = UploadIdCardPresenter(this, getIntent().getStringExtra(EXTRA_SOURCE))
        // presenter.initData is passed as the dialog helper's callback rather than called
        // directly, so data loading happens when the helper invokes it.
        AuthDialogHelper.showAuthDialogIfNeeded(
            this,
            AuthDialogHelper.getDriverIdCardUploadKey(),
            AuthDialogHelper.getDriverIdCardPhotoMessage()
        ) { presenter.initData() }

        id_card_upload.onAvatarClick = {
            helper.pickImage(AVATAR_REQUEST_CODE, SupplementCodes.PICK_TYPE)
            //埋点统计
            PageTracker.trackTapSimple(pageAlias, "loan_auth_upload_id_card_click_header")
        }

        id_card_upload.onBadgeClick = {
            helper.pickImage(BADGE_REQUEST_CODE, SupplementCodes.PICK_TYPE)
            //埋点统计
            PageTracker.trackTapSimple(pageAlias, "loan_auth_upload_id_card_click_emblem")
        }

        // Toggling agreement re-evaluates the next button; link taps are tracked and the delegate
        // always answers true.
        agreement.setDelegate(object : AgreementsView.AgreementDelegate() {
            override fun shouldOpenLink(name: String, url: String): Boolean {
                PageTracker.trackTapSimple(getPageAlias(), "loan_auth_agreement_click")
                return true
            }

            override fun onAgreeChanged(agreed: Boolean) {
                super.onAgreeChanged(agreed)
                btn_next_step.isEnabled = changPageNextState
            }
        })

        btn_next_step.isEnabled = changPageNextState
        btn_next_step.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View?) {
                uploadRisk()
            }
        })

        updateViewPosition()
    }

    /**
     * On every global layout pass, picks which of the two views to show: if the free gap from
     * getMaxHeight exceeds 78dp, not_scroll_kuangshi_view is shown, otherwise
     * scroll_kuangshi_view. Visibility is only written when it differs, avoiding redundant updates
     * inside the layout callback.
     */
    open fun updateViewPosition() {
        findViewById<View>(R.id.rootView).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val maxHeight = getMaxHeight()
                if (maxHeight > DataFormatter.dpToPx(this@UploadDriverBaseActivity, 78)) {
                    if (scroll_kuangshi_view.visibility != View.GONE) {
                        scroll_kuangshi_view.visibility = View.GONE
                    }
                    if (not_scroll_kuangshi_view.visibility != View.VISIBLE) {
                        not_scroll_kuangshi_view.visibility = View.VISIBLE
                    }
                } else {
                    if (scroll_kuangshi_view.visibility != View.VISIBLE) {
                        scroll_kuangshi_view.visibility = View.VISIBLE
                    }
                    if (not_scroll_kuangshi_view.visibility != View.GONE) {
                        not_scroll_kuangshi_view.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Gap between the scroll view's top plus scrollViewGroup's height and the next button's top,
     * in screen pixels. While scroll_kuangshi_view is visible, 78dp is taken off the group height.
     * Example at density 3 (78dp = 234px): button y 1800, scroll y 200, group 1200 → 1800 − 966 −
     * 200 = 634.
     */
    private fun getMaxHeight(): Int {
        val scrollLocation = IntArray(2)
        mScrollView.getLocationOnScreen(scrollLocation)
        val collapsedHeight = DataFormatter.dpToPx(this@UploadDriverBaseActivity, 78)
        val mScrollViewGroupHeight = if (scroll_kuangshi_view.visibility == View.GONE) {
            scrollViewGroup.height
        } else {
            scrollViewGroup.height - collapsedHeight
        }
        val btnLocation = IntArray(2)
        btn_next_step.getLocationOnScreen(btnLocation)
        return btnLocation[1] - mScrollViewGroupHeight - scrollLocation[1]
    }


    /**
     * For non-"PRE_CASH" sources the ID upload runs only after reportRiskData succeeds; the
     * progress dialog is dismissed on both outcomes.
     */
    fun uploadRisk() {
        if ("PRE_CASH" == source) {
            presenter.uploadIdCard()
        } else {
            PageTracker.trackTapSimple(pageAlias, "loan_auth_uplopad_risk_start")

            showProgressDialog()

            reportRiskData(object : ResultCallback<Void> {
                override fun onSuccess(aVoid: Void?) {
                    PageTracker.trackTapSimple(pageAlias, "loan_auth_uplopad_risk_succ")

                    dismissProgressDialog()
                    presenter.uploadIdCard()
                }

                override fun onFailure(msg: String?, loggingMessage: String?) {
                    dismissProgressDialog()
                    // The retry dialog appears only with a non-empty loggingMessage; its
                    // TYPE_UPLOAD_ERROR code makes onRetryInit call uploadRisk again. With an
                    // empty message the failure is only tracked.
                    if (!StringUtil.isEmpty(loggingMessage)) {
                        showInitFailDialog(TYPE_UPLOAD_ERROR, loggingMessage)
                    }

                    val param = HashMap<String, String>()
                    param.put("state", "error")
                    PageTracker.trackTap(getPageAlias(),"loan_auth_confirm_click", param) //点击确认按钮
                }
            }, pageAlias)
        }
    }

    /**
     * Never returns null; the map is empty when source is empty.
     */
    override fun getPageValues(): ArrayMap<String, String?>? {
        val pageValues = ArrayMap<String, String?>()
        if (StringUtil.isNotEmpty(source)) {
            pageValues["source"] = source
        }
        return pageValues
    }

    /**
     * Maps each retry code back to the step that failed; any other code does nothing beyond the
     * superclass handling.
     */
    override fun onRetryInit(errorCode: Int) {
        super.onRetryInit(errorCode)
        if (errorCode == agreementCode()) {
            presenter.queryAuthInfo()
        } else if (errorCode == submitCode()) {
            presenter.uploadIdCard()
        } else if (errorCode == TYPE_UPLOAD_ERROR) {
            uploadRisk()
        }
    }

    /**
     * Evaluated on each read: true only with both image ids non-empty and the agreement checked.
     */
    val changPageNextState: Boolean
        get(){
            return if (StringUtil.isNotEmpty(getFrontPicId()) && StringUtil.isNotEmpty(getBackPicId()) && agreement.isAgreed) true else false
        }

    /**
     * Forwards every result to the picker so it can handle the image requests it started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        helper.onActivityResult(requestCode, resultCode, data)
    }
}
