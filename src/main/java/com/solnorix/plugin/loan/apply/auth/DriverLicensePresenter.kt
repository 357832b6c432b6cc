/*
 * Drives a driver-license and vehicle-license verification screen. It loads the page info, sends
 * each uploaded image id for an OCR check, and commits both license ids in one request. Every
 * request is built with RequestBuilder against the view's activity, and its callback reports back
 * through the view by toggling loading, binding OCR state or signalling success. Two lazily
 * created dialogs are reused across calls: an exit dialog for OCR results flagged isTypeOne, and a
 * retry dialog that calls submitLicenses again. Each submission attempt is timed and tracked,
 * whether rejected locally or answered by the network.
 */
package com.solnorix.plugin.loan.apply.auth

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.apply.auth.model.DriverLicenseModel
import com.solnorix.plugin.loan.apply.auth.model.OcrModel
import com.solnorix.plugin.loan.base.BasePresenter
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.utils.base.StringUtil
import com.solnorix.wlresources.widget.dialog.HcbDialog

class DriverLicensePresenter(view: IDriverLicenseView) : BasePresenter<IDriverLicenseView>(view) {

    /**
     * Created on first use and then reused. Its neutral button dismisses the dialog and finishes
     * the view, so the user leaves the page.
     */
    private val exitDialog by lazy {
        HcbDialog().apply {
            setIcon(R.drawable.ic_driver_auth_upload_error)
            this.setNeutralButton(DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                mView.finish()
            })
        }
    }

    /**
     * The retry button re-runs submitLicenses from the top. That restarts the timer and checks for
     * local OCR errors again before sending.
     */
    private val retryDialog by lazy {
        HcbDialog().apply {
            setIcon(R.drawable.ic_driver_auth_upload_error)
            this.setNeutralButton(R.string.auth_driver_upload_retry, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                submitLicenses()
            })
        }
    }

    fun uploadOcrImage(type: Int, imageId: String) {
        // Maps the view's two type constants to OCR type strings. Any other type value sends an
        // empty ocrType.
        val ocrType: String = when (type) {
            mView.getDRIVER_LICENSE() -> "DRIVER_LICENSE_FRONT"
            mView.getDRIVING_LICENSE() -> "VEHICLE_LICENSE_FRONT"
            else -> ""
        }
        RequestBuilder<OcrModel>(mView.selfActivity).apply {
            setUrl("/app/user/submit-ocr-license")
            addParam("storeId", imageId)
            addParam("ocrType", ocrType)
            setResultType(OcrModel::class.java)
            setCallback(object : ResultCallback<OcrModel> {
                override fun onSuccess(ocrModel: OcrModel?) {
                    mView.dismissLoading(type)
                    ocrModel?.run {
                        // passed is compared with false, so a null passed falls to the else branch
                        // and clears the OCR error like a pass.
                        if (passed == false) {
                            mView.bindOcrState(type, this.message)
                            if (isTypeOne) {
                                // Returns when the exit dialog is already visible, so repeated
                                // failing uploads never stack dialogs. The return leaves only
                                // onSuccess.
                                if (exitDialog.dialog?.isShowing == true) {
                                    return
                                }
                                exitDialog.setMessage(this.message)
                                exitDialog.setCanceledOnTouchOutside(false)
                                exitDialog.show(mView.selfActivity as FragmentActivity)
                            }
                        } else {
                            mView.bindOcrState(type, null)
                        }
                    }
                }

                // A request failure shows its message as the OCR state for that image but never
                // opens the exit dialog.
                override fun onFailure(code: String, message: String) {
                    mView.dismissLoading(type)
                    mView.bindOcrState(type, message)
                }
            })
        }.build().execute()
    }

    fun loadLicensePageInfo() {
        mView.showProgressDialog()
        RequestBuilder<DriverLicenseModel>(mView.selfActivity).apply {
            setUrl("/app/user/query-license-page-info")
            setResultType(DriverLicenseModel::class.java)
            setCallback(object : ResultCallback<DriverLicenseModel> {
                override fun onSuccess(result: DriverLicenseModel?) {
                    // The result is passed to the view even when it is null.
                    mView.bindViewModel(result)
                    mView.dismissProgressDialog()
                }

                // On failure only the progress dialog closes, and the view keeps whatever it
                // already showed.
                override fun onFailure(code: String, message: String) {
                    mView.dismissProgressDialog()
                }
            })
        }.build().execute()
    }


    fun submitLicenses() {
        val startTime = System.currentTimeMillis()
        // A local OCR error stops the request before any network call. The attempt is tracked as
        // type LOCAL with succeed 0 and a near-zero cost.
        if (mView.hasOcrError()) {
            mView.showToast(mView.toastMessage)
            reportUploadCost(startTime, "LOCAL", 0)
            return
        }
        mView.showProgressDialog()
        RequestBuilder<String>(mView.selfActivity).apply {
            setUrl("/app/user/driver-license-page-commit")
            // source and plateNumberColor are sent only when present, while both license ids are
            // always sent.
            if (StringUtil.isNotEmpty(mView.source)) {
                addParam("source", mView.source)
            }
            if (mView.plateNumberColor != null) {
                addParam("plateNumberColor", mView.plateNumberColor)
            }
            setResultType(String::class.java)
            addParam("vehicleLicense", mView.drivingSid)
            addParam("drivingLicense", mView.driverSid)
            setCallback(object : ResultCallback<String> {
                override fun onSuccess(redirectUrl: String?) {
                    mView.dismissProgressDialog()
                    mView.submitSuccess(redirectUrl)
                    reportUploadCost(startTime, "net", 1)
                }

                // The progress dialog closes and the failure is reported before the retry dialog
                // opens with the server's message.
                override fun onFailure(code: String, message: String) {
                    mView.dismissProgressDialog()
                    reportUploadCost(startTime, "net", 0)
                    retryDialog.setMessage(message)
                    retryDialog.setCanceledOnTouchOutside(false)
                    retryDialog.show(mView.selfActivity as FragmentActivity)
                }
            })
        }.build().execute()
    }

    /**
     * The cost is the number of milliseconds since startTime. For example, a start at 1000 and a
     * report at 1850 give time_cost "850". All three values are sent as strings.
     */
    private fun reportUploadCost(startTime: Long, type: String, succeed: Int) {
        val costTime = System.currentTimeMillis() - startTime
        PageTracker.trackTap(mView.pageAlias, "loan_auth_upload_lics_press_next_button",
            mapOf("time_cost" to costTime.toString(), "succeed" to succeed.toString(), "type" to type))
    }


}
