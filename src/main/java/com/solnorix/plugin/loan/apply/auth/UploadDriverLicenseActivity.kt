/*
 * Handles uploading two license photos and submitting them through DriverLicensePresenter, with
 * the photos told apart by type codes 19 and 18. Tapping a CredentialsImageView opens that card's
 * own CredentialsPicker. A chosen image stores a sid in _driverSid or _drivingSid, and the sid is
 * handed to the presenter for OCR. The presenter reports back through onLoading, dismissLoading,
 * bindOcrState and bindViewModel, and each of these recomputes whether the next-step button is
 * enabled. On submit success the page either opens nextPageUrl for a result or routes to the
 * returned route.
 */
package com.solnorix.plugin.loan.apply.auth

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.apply.auth.imageselect.CredentialsPicker
import com.solnorix.plugin.loan.apply.auth.model.DriverLicenseModel
import com.solnorix.plugin.loan.apply.auth.support.CredentialsImageView
import com.solnorix.plugin.loan.apply.promotelimit.dialog.PlateColorDialog
import com.solnorix.plugin.loan.base.BaseActivity
import com.solnorix.plugin.loan.dialog.authDialog.AuthDialogHelper
import com.solnorix.plugin.loan.hxbank.supplement.SupplementCodes
import com.solnorix.plugin.loan.listener.ViewClickListener
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.utils.base.StringUtil
import java.io.File
import java.net.URLDecoder

/**
 *驾驶证行驶证上传
 */
class UploadDriverLicenseActivity : BaseActivity(), IDriverLicenseView {

    /**
     * Built with this during construction, so the presenter holds the activity as its view.
     */
    private val presenter: DriverLicensePresenter = DriverLicensePresenter(this)

    /**
     * The plate color row is shown and required only when the "showPlateNumber" extra equals
     * exactly "1"; any other value or a missing extra counts as false.
     */
    private fun getShowPlateNumber(): Boolean {
        return intent?.getStringExtra("showPlateNumber") == "1"
    }

    /**
     * The getter ignores the backing field and re-reads and URL-decodes the "nextPageUrl" extra on
     * every access, so it is null when the extra is missing.
     */
    var nextPageUrl: String? = null
        get() {
            return intent?.getStringExtra("nextPageUrl")?.let {
                URLDecoder.decode(it)
            }
        }

    override fun getSource(): String? {
        return intent.getStringExtra("source")
    }

    /**
     * Returns the enum constant's name of the Color stored as the plate TextView's tag, e.g. "YLW"
     * for the default; null when the row is hidden or the tag holds no Color.
     */
    override fun getPlateNumberColor(): String? {
        return if (getShowPlateNumber() && findViewById<TextView>(R.id.plateNumberColor).tag is PlateColorDialog.Color) {
            (findViewById<TextView>(R.id.plateNumberColor).tag as PlateColorDialog.Color).name
        } else null
    }

    /**
     * Type code passed between pickers, presenter and view callbacks to mean the driver_license
     * card; 18 below means the driving_license card.
     */
    override fun getDRIVER_LICENSE(): Int {
        return 19

    }

    override fun getDRIVING_LICENSE(): Int {
        return 18

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_upload_driver_license
    }

    override fun getPageAlias(): String {
        return "loan_auth_upload_lics"

    }

    /**
     * Checks driving_license first, so when both cards are in error only its message is returned;
     * with no error an empty string comes back rather than null.
     */
    override fun getToastMessage(): String? {
        return if (findViewById<CredentialsImageView>(R.id.driving_license).isError()) {
            findViewById<CredentialsImageView>(R.id.driving_license).errorMessage
        } else if (findViewById<CredentialsImageView>(R.id.driver_license).isError()) {
            findViewById<CredentialsImageView>(R.id.driver_license).errorMessage
        } else ""
    }

    override fun hasOcrError(): Boolean {
        return findViewById<CredentialsImageView>(R.id.driver_license).isError()
                || findViewById<CredentialsImageView>(R.id.driving_license).isError()
    }

    /**
     * Routes the presenter's OCR result to the card matching the type code; an unknown type
     * changes no card but still refreshes the button.
     */
    override fun bindOcrState(type: Int, message: String?) {
        if (type == getDRIVER_LICENSE()) {
            findViewById<CredentialsImageView>(R.id.driver_license).errorMessage = message
        } else if (type == getDRIVING_LICENSE()) {
            findViewById<CredentialsImageView>(R.id.driving_license).errorMessage = message
        }

        findViewById<Button>(R.id.btn_next_step).isEnabled = getChangPageNextState()
    }

    /**
     * With a nextPageUrl the page stays open and is finished later in onActivityResult when
     * request 288 returns. Otherwise a null route skips routing and finishes, while an empty route
     * returns from the whole method inside let, so finish() is not reached.
     */
    override fun submitSuccess(route: String?) {
        if (StringUtil.isNotEmpty(nextPageUrl)) {
            LoanRouter.startRouteForResultQuietly(this, nextPageUrl!!, 288)
        } else {
            route?.let {
                if (TextUtils.isEmpty(route)) {
                    return
                }
                LoanRouter.routeUri(getSelfActivity(), route)
            }
            finish()
        }
    }

    override fun initUi(savedInstanceState: Bundle?, intent: Intent?) {
        // Page info is loaded from the callback given to AuthDialogHelper, so loadLicensePageInfo
        // runs only when that helper invokes it.
        AuthDialogHelper.showAuthDialogIfNeeded(this, AuthDialogHelper.getDriverLicenseUploadKey(), AuthDialogHelper.getDriverLicenseMessage()) {
            presenter.loadLicensePageInfo()
        }
        // A tap while the card is loading opens no picker, so a second selection cannot start over
        // a running upload; the tap is tracked in both cases.
        findViewById<CredentialsImageView>(R.id.driving_license).onClick = {
            if (!findViewById<CredentialsImageView>(R.id.driving_license).isLoading()) {
                mDrivingSelect.showSelector(getDRIVING_LICENSE(), SupplementCodes.PICK_MODE)
            }
            PageTracker.trackTapSimple(getPageAlias(), "loan_auth_upload_id_card_click_driving_license")

        }
        findViewById<CredentialsImageView>(R.id.driver_license).onClick = {
            if (!findViewById<CredentialsImageView>(R.id.driver_license).isLoading()) {
                mDriverSelect.showSelector(getDRIVER_LICENSE(), SupplementCodes.PICK_MODE)
            }
            PageTracker.trackTapSimple(getPageAlias(), "loan_auth_upload_id_card_click_driver_license")
        }
        // The button starts enabled only if the state check already passes; with no data yet both
        // sids are null and it starts disabled.
        findViewById<Button>(R.id.btn_next_step).let {
            it.isEnabled = getChangPageNextState()
            it.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View?) {
                    presenter.submitLicenses()
                }
            })
        }
        // The default YLW color is stored both as text and as tag, so the color requirement in
        // getChangPageNextState is met before the user opens the dialog.
        if (getShowPlateNumber()) {
            findViewById<LinearLayout>(R.id.llPlateNumber).visibility = View.VISIBLE
            findViewById<TextView>(R.id.plateNumberColor).text = PlateColorDialog.Color.YLW.desc
            findViewById<TextView>(R.id.plateNumberColor).tag = PlateColorDialog.Color.YLW
        } else {
            findViewById<LinearLayout>(R.id.llPlateNumber).visibility = View.GONE
        }
        // The listener is set even when the row is GONE; a chosen color replaces both text and tag
        // and re-evaluates the button.
        findViewById<LinearLayout>(R.id.llPlateNumber).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                PageTracker.trackTapSimple(getPageAlias(), "loan_upload_lics_plate_color_click")
                val dialog = PlateColorDialog(this@UploadDriverLicenseActivity, object : PlateColorDialog.PlateColorListener {
                    override fun onColorSelected(color: PlateColorDialog.Color) {
                        findViewById<TextView>(R.id.plateNumberColor).text = color.desc
                        findViewById<TextView>(R.id.plateNumberColor).tag = color
                        findViewById<Button>(R.id.btn_next_step).isEnabled = getChangPageNextState()
                    }

                })
                showDialogSafely(dialog)
            }

        })
    }

    override fun getDriverSid() = _driverSid

    override fun getDrivingSid() = _drivingSid

    /**
     * Restores a card only when both its url and store id are non-empty. For example, a url with
     * an empty store id leaves that card and its sid untouched, so the button stays disabled until
     * a new image is picked.
     */
    override fun bindViewModel(driverLicenseModel: DriverLicenseModel?) {
        driverLicenseModel?.let {
            //回显数据
            if (!StringUtil.isAnyEmpty(driverLicenseModel.driverLicenseUrl, driverLicenseModel.driverLicenseStroeId)) {
                findViewById<CredentialsImageView>(R.id.driver_license).imageUri = driverLicenseModel.driverLicenseUrl
                _driverSid = driverLicenseModel.driverLicenseStroeId
            }
            if (!StringUtil.isAnyEmpty(driverLicenseModel.drivingLicenseUrl, driverLicenseModel.drivingLicenseStroeId)) {
                findViewById<CredentialsImageView>(R.id.driving_license).imageUri = driverLicenseModel.drivingLicenseUrl
                _drivingSid = driverLicenseModel.drivingLicenseStroeId

            }
        }
        findViewById<Button>(R.id.btn_next_step).isEnabled = getChangPageNextState()
    }

    override fun onLoading(type: Int) {
        if (type == getDRIVER_LICENSE()) {
            findViewById<CredentialsImageView>(R.id.driver_license).showLoading()
        } else if (type == getDRIVING_LICENSE()) {
            findViewById<CredentialsImageView>(R.id.driving_license).showLoading()

        }
        findViewById<Button>(R.id.btn_next_step).isEnabled = getChangPageNextState()
    }

    override fun dismissLoading(type: Int) {
        if (type == getDRIVER_LICENSE()) {
            findViewById<CredentialsImageView>(R.id.driver_license).dismissLoading()
        } else if (type == getDRIVING_LICENSE()) {
            findViewById<CredentialsImageView>(R.id.driving_license).dismissLoading()

        }
        findViewById<Button>(R.id.btn_next_step).isEnabled = getChangPageNextState()
    }

    /**
     * Enabled only when all conditions hold. For example, both sids set, no card in error or
     * loading and the plate row hidden gives true; the same state with one card still loading
     * gives false.
     */
    private fun getChangPageNextState(): Boolean {
        val enableColor = if (getShowPlateNumber()) {
            findViewById<TextView>(R.id.plateNumberColor).tag != null
        } else true
        return StringUtil.isNotEmpty(getDriverSid())
                && StringUtil.isNotEmpty(getDrivingSid())
                && !findViewById<CredentialsImageView>(R.id.driving_license).isError()
                && !findViewById<CredentialsImageView>(R.id.driver_license).isError()
                && !findViewById<CredentialsImageView>(R.id.driving_license).isLoading()
                && !findViewById<CredentialsImageView>(R.id.driver_license).isLoading()
                && enableColor
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 288: returned from the next page opened in submitSuccess
        if (requestCode == 288) {
            finish()
        } else {
            // Every other result goes to both pickers; which one acts on it is decided inside
            // CredentialsPicker.
            mDriverSelect.onActivityResult(requestCode, resultCode, data)
            mDrivingSelect.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Sids come either from a picker selection or from bindViewModel, and both must be non-empty
     * before the next step is enabled.
     */
    private var _driverSid: String? = null
    private var _drivingSid: String? = null
    private var showPlateNumber: Boolean = false
    override fun getPageValues(): ArrayMap<String, String> {
        val pageValues = ArrayMap<String, String>()
        // The source is added only when non-empty, so a missing extra yields an empty map.
        if (StringUtil.isNotEmpty(getSource())) {
            pageValues["source"] = getSource()
        }
        return pageValues
    }

    /**
     * Picker for the driver_license card; all its callbacks use type code 19.
     */
    private val mDriverSelect = object : CredentialsPicker(this) {
        // Shows the card's loading state, which also disables the next-step button while the image
        // is processed.
        override fun startLoading(): Boolean {
            onLoading(getDRIVER_LICENSE())
            return true
        }

        override fun onCameraClick() {
            super.onCameraClick()
            PageTracker.trackTapSimple(getPageAlias(), "driver_license_camera_click")
        }

        override fun onPhotosClick() {
            super.onPhotosClick()
            PageTracker.trackTapSimple(getPageAlias(), "driver_license_photos_click")
        }

        // The file and sid are stored even when the sid is empty. An empty sid ends loading
        // without an upload and leaves the button disabled, because the sid check fails.
        override fun onImageSelected(file: File?, sid: String?) {
            findViewById<CredentialsImageView>(R.id.driver_license).imageFile = file
            _driverSid = sid
            if (StringUtil.isEmpty(sid)) {
                dismissLoading(getDRIVER_LICENSE())
            } else {
                presenter.uploadOcrImage(getDRIVER_LICENSE(), sid!!)
            }
        }

        // Shows the message and clears loading so the card can be tapped again.
        override fun onSelectError(message: String?) {
            showToast(message)
            dismissLoading(getDRIVER_LICENSE())
        }

    }

    /**
     * Mirror of mDriverSelect for the driving_license card, using type code 18 and writing
     * _drivingSid.
     */
    private val mDrivingSelect = object : CredentialsPicker(this) {
        override fun startLoading(): Boolean {
            onLoading(getDRIVING_LICENSE())
            return true
        }

        override fun onCameraClick() {
            super.onCameraClick()
            PageTracker.trackTapSimple(getPageAlias(), "driving_license_camera_click")
        }

        override fun onPhotosClick() {
            super.onPhotosClick()
            PageTracker.trackTapSimple(getPageAlias(), "driving_license_photos_click")
        }

        // Same flow as the driver picker: an empty sid ends loading, otherwise the presenter
        // uploads the image for OCR under code 18.
        override fun onImageSelected(file: File?, sid: String?) {
            findViewById<CredentialsImageView>(R.id.driving_license).imageFile = file
            _drivingSid = sid
            if (StringUtil.isEmpty(sid)) {
                dismissLoading(getDRIVING_LICENSE())
            } else {
                presenter.uploadOcrImage(getDRIVING_LICENSE(), sid!!)
            }
        }

        override fun onSelectError(message: String?) {
            showToast(message)
            dismissLoading(getDRIVING_LICENSE())
        }

    }
}
