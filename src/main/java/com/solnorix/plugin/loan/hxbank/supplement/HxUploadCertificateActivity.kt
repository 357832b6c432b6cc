/*
 * Screen for picking and uploading an employment certificate image and submitting it, or a reason
 * for not uploading, through UploadCertificatePresenter. The presenter is built with this activity
 * as its IUploadCertificateView, so it can drive the overrides here: setupView,
 * changeButtonStatus, showReasonDialog and openNextPageOrFinish. Image picking goes through a
 * lazily created ImagePicker. Its upload callback stores the returned store id, which
 * employmentCertificateStoreId then exposes. Intent extras are read fresh on every property access
 * rather than cached. A result for the next-page request finishes this screen, and every other
 * result is forwarded to the picker.
 */
package com.solnorix.plugin.loan.hxbank.supplement

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseActivity
import com.solnorix.plugin.loan.hxbank.supplement.model.ReasonModel
import com.solnorix.plugin.loan.listener.ViewClickListener
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.plugin.loan.utils.image.ImagePicker
import com.solnorix.utils.base.StringUtil
import com.solnorix.wlresources.widget.bottomsheet.BottomSheet
import com.solnorix.wlresources.widget.bottomsheet.BottomSheetListeners
import com.lorvonix.lib.permission.MbPermission
import kotlinx.android.synthetic.main.activity_hx_upload_certificate.*
import java.io.File
import java.net.URLDecoder

class HxUploadCertificateActivity : BaseActivity(), IUploadCertificateView {

    companion object {
        const val KEY_PAGE_TYPE = "type"
        const val KEY_DONT_KNOW = "hideCapacityUI"
        const val KEY_NEXT_PAGE_URL = "nextPageUrl"
        const val KEY_IMAGE_REQUIRED = "imageRequired"
        /**
         * Request code used when routing to the next page; onActivityResult finishes this screen
         * when a result arrives with it.
         */
        const val REQUEST_CODE_CERTIFICATE_ACTIVITY = 0x112
    }

    override fun getPageAlias(): String = "loan_hxb_upload_certificate"

    override fun initUi(savedInstanceState: Bundle?, intent: Intent?) {

        // Loads page info for the type extra; onRetryInit repeats this call after a
        // NET_PAGE_ERROR.
        presenter.loadPageInfo(mType)

        upload_certificate.onSingleClick = View.OnClickListener {
            // Shows the permission hint if camera permission is not already granted, but picking
            // starts either way; the hint is hidden again on upload failure, cancel or any
            // activity result.
            if (!MbPermission.checkWithOutRequest(this@HxUploadCertificateActivity, *arrayOf(Manifest.permission.CAMERA))) {
                tvPermission.visibility = View.VISIBLE
            }
            helper.pickImage(EMPLOYMENT_CERTIFICATE, SupplementCodes.IMAGE_PICK_MODE)
            PageTracker.trackTapSimple(pageAlias, "loan_hxb_upload_image_click")
        }

        btn_hx_upload_next.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                // When the required-image extra is "1", a non-empty store id is required before
                // submitting with the page type; otherwise submit() runs with no image check. The
                // early return also skips the tap tracking below.
                if (imageRequired) {
                    if(StringUtil.isEmpty(employmentCertificateStoreId)){
                        showToast("请上传从业资格证")
                        return
                    }
                    presenter.submitCertificate(mType,null)
                }else{
                    presenter.submit()
                }
                PageTracker.trackTapSimple(pageAlias , "loan_hxb_upload_next_btn")

            }
        })

        // "More" shows the certificate section and "small" hides it; the checked button's label is
        // then tracked.
        rg_load_confirmation.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rg_load_confirmation_more -> {
                    certificateLayout.visibility = View.VISIBLE
                }
                R.id.rg_load_confirmation_small -> {
                    certificateLayout.visibility = View.GONE
                }
            }
            val title = findViewById<RadioButton>(rg_load_confirmation.checkedRadioButtonId).text.toString()
            PageTracker.trackTap(pageAlias, "certificate_btn_transport_grade", mapOf("title" to title))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_hx_upload_certificate

    override fun changeButtonStatus(enabled: Boolean) {
        btn_hx_upload_next.isEnabled = enabled
    }

    /**
     * True only while the "more" button is checked, so it is false when nothing is checked.
     */
    override val moreThanTheValue get() = rg_load_confirmation.checkedRadioButtonId == R.id.rg_load_confirmation_more

    override fun setupView(supportedLoadConfirmation: Boolean) {
        // hideCapacityUI overrides supportedLoadConfirmation for the radio group and forces the
        // certificate section visible; contentPanel still follows supportedLoadConfirmation.
        // INVISIBLE keeps the layout space reserved.
        if (hideCapacityUI) {
            rg_load_confirmation_layout.visibility = View.GONE
            certificateLayout.visibility = View.VISIBLE
            upload_certificate.hideTitle()
        } else {
            rg_load_confirmation_layout.visibility = if (supportedLoadConfirmation) View.VISIBLE else View.INVISIBLE
        }
        contentPanel.visibility = if (supportedLoadConfirmation) View.VISIBLE else View.INVISIBLE

    }

    override fun showReasonDialog(reasons: MutableList<ReasonModel>) {
        // Tapping an item dismisses the sheet, tracks the chosen reason code, then submits with a
        // null type and that code.
        BottomSheet<ReasonModel>().let {
            it.setItems(reasons, object : BottomSheetListeners.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // Close dialog
                    it.dismiss()

                    val reason = reasons[position].reasonCode

                    PageTracker.trackTap(pageAlias, "certificate_btn_transport_reason", mapOf("title" to reason))
                    presenter.submitCertificate(null , reason)
                }
            }).setTitle(R.string.title_no_upload_certificate_reason).apply { isCancelable = true }.show(this)
        }
    }

    /**
     * The backing field is never used; each read URL-decodes the extra, e.g. "a%2Fb" becomes
     * "a/b", and yields null when the extra is absent.
     */
    var nextPageUrl: String? = null
        get() = intent?.getStringExtra(KEY_NEXT_PAGE_URL)?.let { URLDecoder.decode(it) }

    /**
     * A non-empty URL is opened for a result, so the screen closes when that page returns; with no
     * URL, the screen finishes at once.
     */
    override fun openNextPageOrFinish() {
        if (StringUtil.isNotEmpty(nextPageUrl)) {
            LoanRouter.startRouteForResultQuietly(this , nextPageUrl!! , REQUEST_CODE_CERTIFICATE_ACTIVITY)
        } else {
            finish()
        }
    }

    var mType: String? = null
        get() = intent?.getStringExtra(KEY_PAGE_TYPE)

    /**
     * True only when the extra is exactly "1"; a missing extra gives false.
     */
    var hideCapacityUI: Boolean = false
        get() = intent?.getStringExtra(KEY_DONT_KNOW) == "1"

    var imageRequired: Boolean = false
        get() = intent?.getStringExtra(KEY_IMAGE_REQUIRED) == "1"

    /**
     * Yields "" instead of null when no upload has succeeded, so callers only need an emptiness
     * check.
     */
    override val employmentCertificateStoreId get() = if (StringUtil.isNotEmpty(_tempEmploymentCertificate)) _tempEmploymentCertificate!! else ""

    /**
     * Set only by a successful EMPLOYMENT_CERTIFICATE upload in the picker callback.
     */
    private var _tempEmploymentCertificate : String? = null

    /**
     * Lazy, so the picker is built on first use (a click or an activity result) with a live
     * activity reference.
     */
    private val helper by lazy {
        object : ImagePicker(this@HxUploadCertificateActivity){
            override fun onUploadSuccess(type: Int, file: File?, storeId: String?) {
                // Only the employment certificate type is handled: it shows the file as the left
                // image, keeps the store id and hides the upload icon. Other types are ignored.
                when(type){
                    EMPLOYMENT_CERTIFICATE -> {
                        upload_certificate.leftImageFile = file
                        _tempEmploymentCertificate = storeId
                        upload_certificate.setCertificateLeftUploadIconVisibility(View.GONE)
                    }
                }
            }

            override fun onUploadFailed(requestCode: Int, errorMessage: String) {
                this@HxUploadCertificateActivity.showToast(errorMessage)
                if (tvPermission.visibility == View.VISIBLE) {
                    tvPermission.visibility = View.GONE
                }
            }

            override fun onCancel() {
                if (tvPermission.visibility == View.VISIBLE) {
                    tvPermission.visibility = View.GONE
                }
            }

        }
    }



    /**
     * Built at construction time, so the presenter holds this activity as its view before initUi
     * runs.
     */
    private val presenter = UploadCertificatePresenter(this@HxUploadCertificateActivity)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The permission hint is hidden for every result, whatever the request code.
        if (tvPermission.visibility == View.VISIBLE) {
            tvPermission.visibility = View.GONE
        }
        if (requestCode == REQUEST_CODE_CERTIFICATE_ACTIVITY) {
            finish()
        } else {
            helper.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the presenter's outstanding work so no callbacks reach this destroyed view.
        presenter.cancelPending()
    }

    override fun onRetryInit(code: Int) {
        super.onRetryInit(code)
        // Only the page-load network error triggers a reload; other codes get just the base
        // handling.
        if (code == NET_PAGE_ERROR) {
            presenter.loadPageInfo(mType)
        }
    }
}
