/*
 * Runs the emergency-contact screen's work: it checks for contacts access, reads a picked contact
 * from an Intent, and submits the chosen contact to the server. checkPermission runs the caller's
 * action at once when READ_CONTACTS is already held. Otherwise the action runs only after the user
 * accepts the explanation dialog and the system request grants access. submitEmergencyContact
 * hides a progress dialog that it does not show itself. On success it moves the view on to the
 * promote-limit step, and on failure it shows the server message.
 */
package com.solnorix.plugin.loan.apply.promotelimit.presenter

import android.Manifest
import android.content.Intent
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.apply.promotelimit.mode.IEmergencyContactView
import com.solnorix.plugin.loan.base.BasePresenter
import com.solnorix.plugin.loan.dialog.NormalDialog
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.utils.AppNameHelper
import com.solnorix.utils.AppContextHolder
import com.solnorix.utils.collect.CollectionUtils
import com.lorvonix.lib.permission.MbPermission
import com.lorvonix.lib.permission.RequestResult

class EmergencyContactPresenter(v: IEmergencyContactView) :
    BasePresenter<IEmergencyContactView>(v) {

    fun checkPermission(runnable: (() -> Unit)?) {
        // This checks the grant without prompting, so an already-granted user never sees the
        // dialog.
        if (!MbPermission.checkWithOutRequest(
                mView.selfActivity,
                *arrayOf(Manifest.permission.READ_CONTACTS)
            )
        ) {
            // Explain why the contacts permission is needed before asking for it
            try {
                NormalDialog.Builder(mView.selfActivity)
                    .setTitle(R.string.tip_dialog_title)
                    .setMessage(
                        AppContextHolder.getContext().getString(
                            R.string.new_permission_tip_for_loan,
                            AppNameHelper.getAppName(mView.selfActivity)
                        )
                    )
                    .setLeftButtonText(R.string.label_refuse_authorization)
                    .setRightButtonText(R.string.go_to_settings)
                    .setCallback(object : NormalDialog.Callback {
                        override fun onRightClick() {
                            requestPermission(runnable)
                        }

                        // Refusing does nothing, so no request is made and the runnable never
                        // runs.
                        override fun onLeftClick() {}
                    })
                    .build()
                    .show()
            } catch (e: Exception) {
                // If building or showing the dialog throws, the code skips the explanation and
                // asks for the permission directly, so the flow can still go on.
                e.printStackTrace()
                requestPermission(runnable)
            }

        } else {
            runnable?.invoke()
        }
    }


    private fun requestPermission(runnable: (() -> Unit)?) {
        MbPermission.with(mView.selfActivity)
            .request(object : RequestResult {
                override fun onGranted(strings: List<String?>) {
                    runnable?.invoke()
                }

                // The view is sent to settings only when the first list is empty and the second is
                // not. Any other denial ends here without running the runnable.
                override fun onDenied(list: List<String?>, list2: List<String?>) {
                    if (CollectionUtils.isEmpty(list) && !CollectionUtils.isEmpty(list2)) {
                        mView.goSettingPermission()
                    }
                }
            }, *arrayOf<String>(Manifest.permission.READ_CONTACTS))
    }



    /**
     * The contact values come entirely from ContactUtils.readContact, which is given the view's
     * context and the picked-contact Intent.
     */
    fun getContactsFromIntent(intent: Intent?): List<String> {
        return ContactUtils.readContact(
            mView.context,
            intent
        )
    }


    fun submitEmergencyContact(
        contactName: String?,
        contactMobile: String,
        relation: String
    ) {
        val requestBuilder = RequestBuilder<Void>(mView.selfActivity)
            .setUrl("/app/user/submit-emergency-contact")
        // A null name is left out of the request entirely rather than sent as an empty value.
        if (contactName != null) {
            requestBuilder.addParam("contactName", contactName)
        }
        requestBuilder.addParam("contactMobile", contactMobile)
        requestBuilder.addParam("relation", relation)
        // The Void result type means success carries no payload, and only the callback signals the
        // outcome.
        requestBuilder.setResultType(Void::class.java)
            .setCallback(object : ResultCallback<Void?> {
                override fun onSuccess(unused: Void?) {
                    mView.dismissProgressDialog()
                    mView.toGetPromoteLimitActivity()
                }

                override fun onFailure(errCode: String, errMsg: String) {
                    mView.dismissProgressDialog()
                    mView.showInitFailDialog(errMsg)
                }
            })
            .build()
            .execute()
    }
}
