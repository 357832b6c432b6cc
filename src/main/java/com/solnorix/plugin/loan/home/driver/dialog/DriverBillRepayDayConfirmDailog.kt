/*
 * Offers a bottom-sheet confirmation of a fixed repayment day at most once per stored flag, then
 * reports the user's choice to the server. The static entry point checks a per-user boolean in
 * preferences, fetches the text to display, and opens the dialog only if the activity is still
 * alive. Either button writes the flag. Disagree closes the dialog and shows a notice; agree sends
 * a change request and, only on success, swaps in a result dialog. Every tap is reported to
 * PageTracker under the caller's page name.
 */
package com.solnorix.plugin.loan.home.driver.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseDialog
import com.solnorix.plugin.loan.base.inter.ActivityHost
import com.solnorix.plugin.loan.cache.UserSession
import com.solnorix.plugin.loan.home.driver.bean.BillRepayDayConfirmInfo
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.listener.ViewClickListener
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.utils.AppContextHolder
import com.solnorix.utils.io.PreferencesUtils
import com.solnorix.wlresources.widget.dialog.HcbDialog

/**
 * Holds the fetched info for its whole lifetime; the title, body, disagree notice and success text
 * all come from this one object.
 */
class DriverBillRepayDayConfirmDailog(val activity: FragmentActivity,val data: BillRepayDayConfirmInfo,val trackPageName: String) :
    BaseDialog(activity) {

    companion object {
        @JvmStatic
        fun showIfNeed(activity: FragmentActivity, trackPageName: String) {
            // The confirmation is only offered once per user
            if (hasShownBefore()) {
                return
            }
            queryRepayDayInfo(activity) {
                // The query is asynchronous, so the activity may have finished by the time the
                // callback runs; showing a dialog then would attach to a dead window.
                if (activity.isFinishing || activity.isDestroyed) {
                    return@queryRepayDayInfo
                }
                (activity as ActivityHost).showDialogSafely(
                    DriverBillRepayDayConfirmDailog(
                        activity,
                        it,
                        trackPageName
                    )
                )
            }
        }

        private fun queryRepayDayInfo(
            activity: FragmentActivity,
            callback: (BillRepayDayConfirmInfo) -> Unit
        ) {
            RequestBuilder<BillRepayDayConfirmInfo>(activity).apply {
                setUrl("/app/repay/query-cash-fix-repay-date")
                setResultType(BillRepayDayConfirmInfo::class.java)
                setCallback(object: ResultCallback<BillRepayDayConfirmInfo> {
                    override fun onSuccess(data: BillRepayDayConfirmInfo?) {
                        // A null body shows nothing and leaves the flag unset.
                        data ?: return
                        callback(data)
                    }

                    // Failures show nothing and leave the flag unset, so the next showIfNeed call
                    // queries again.
                    override fun onFailure(code: String?, message: String?) {

                    }

                })
            }.build().execute()
        }

        /**
         * The key includes the session user id, read once when the companion object is
         * initialized.
         */
        private val DRIVER_BILL_REPAY_DAY_CONFIRM =
            "driver_bill_repay_day_confirm_${UserSession.getInstance().userId}"

        private fun hasShownBefore(): Boolean =
            PreferencesUtils.getPreferences(AppContextHolder.getContext())
                .getBoolean(DRIVER_BILL_REPAY_DAY_CONFIRM, false)

        /**
         * Writes true under the key; callers ignore the returned Prefs.
         */
        private fun openShownPreference(): PreferencesUtils.Prefs =
            PreferencesUtils.getPreferences(AppContextHolder.getContext())
                .putBoolean(DRIVER_BILL_REPAY_DAY_CONFIRM, true)
    }


    override fun getLayoutResId(): Int = R.layout.dialog_driver_bill_repay_confirm_day

    override fun getViewGravity(): Int = Gravity.BOTTOM

    override fun initUi(savedInstanceState: Bundle?) {
        // Closing by an outside tap never calls openShownPreference, so in that case the dialog
        // can be offered again on a later showIfNeed.
        setCanceledOnTouchOutside(true)
        val data = this.data
        findViewById<TextView>(R.id.tv_title).text = data.title
        findViewById<TextView>(R.id.tv_content).text = data.getRepayContent()
        // Needed for any clickable spans in the content text to respond to taps.
        findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_dissagree).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                // The flag is written before dismissing, so declining counts as having seen the
                // offer.
                openShownPreference()
                dismiss()
                showDisagreeDialog()
                PageTracker.trackTapSimple(trackPageName, "click_disagree_repay_day")
            }
        })
        findViewById<TextView>(R.id.tv_agree).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                // The flag is set before the request runs. If the request fails, this dialog stays
                // open but will not be offered again.
                openShownPreference()
                confirmBillReayDay {
                    dismiss()
                    showConfirmBillReayDaySuccessDialog()
                    PageTracker.trackTapSimple(trackPageName, "click_agree_repay_day")
                }
            }
        })
    }

    /**
     * Shown as a separate HcbDialog on the activity, because this dialog has already been
     * dismissed.
     */
    private fun showDisagreeDialog() {
        HcbDialog().apply {
            setTitle(
                AppContextHolder.getContext()
                    .resources
                    .getString(R.string.title_repay_day_notify)
            )
            setMessage(data.getDisagreeContent())
            setNeutralButton(
                AppContextHolder.getContext()
                    .resources
                    .getString(R.string.i_known),
                object : DialogInterface.OnClickListener{
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        PageTracker.trackTapSimple(trackPageName, "click_disagree_repay_dialog_know")
                        dialog.dismiss()
                    }

                })
        }.show(this.activity)
    }

    /**
     * Posts the change with no parameters shown here. The response body is never read; on success
     * the caller's lambda runs, and on failure nothing happens.
     */
    fun confirmBillReayDay(success: () -> Unit) {
        RequestBuilder<String>(this.activity).apply {
            setUrl("/app/repay/change-unrepay-data")
            setResultType(Void::class.java)
            setCallback(object : ResultCallback<String> {
                override fun onSuccess(data: String?) {
                    success()
                }

                override fun onFailure(code: String?, message: String?) {

                }
            })
        }.build().execute()
    }

    /**
     * Inflated with a null parent because HcbDialog hosts the view itself; the success text uses
     * LinkMovementMethod so its spans are tappable.
     */
    fun showConfirmBillReayDaySuccessDialog() {
        val contentView =
            activity.layoutInflater.inflate(R.layout.dialog_driver_bill_repay_confirm_day_success, null)
        contentView.findViewById<TextView>(R.id.driver_bill_confirm_info).apply {
            text = data.getRepaySuccessContent()
            movementMethod = LinkMovementMethod.getInstance()
        }

        HcbDialog().setView(contentView).setPositiveButton(
            AppContextHolder.getContext().getString(R.string.i_known),
            object : DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // Tracks a different event from the disagree notice's button, so the two
                    // acknowledgements can be told apart.
                    PageTracker.trackTapSimple(trackPageName, "click_agree_repay_dialog_know")
                    dialog!!.dismiss()
                }
            }).show(this.activity)
    }
}
