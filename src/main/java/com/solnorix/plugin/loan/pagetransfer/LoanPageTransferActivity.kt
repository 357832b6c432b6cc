/*
 * Turns this screen into a server decision. On start it sends the launching intent's fromPGN,
 * scence and params extras to the page-transfer endpoint and acts on the reply. The reply can
 * route to a forward URL, show a toast and open an alert with one or two buttons. Each route or
 * button tap is tracked with the page values. The page finishes when no alert is shown, or when
 * the alert dialog is dismissed.
 */
package com.solnorix.plugin.loan.pagetransfer

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.collection.ArrayMap
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseActivity
import com.solnorix.plugin.loan.dialog.NormalDialog
import com.solnorix.plugin.loan.dialog.TipsDialog
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.plugin.loan.utils.LoanRouter
import com.solnorix.utils.AppContextHolder

class LoanPageTransferActivity : BaseActivity() {

    private lateinit var mFromPGN: String

    private lateinit var mScence: String

    private lateinit var mParams: String

    override fun initUi(savedInstanceState: Bundle?, data: Intent) {
        // Missing extras become empty strings, so all three lateinit fields are set before refresh
        // reads them and no null goes into the request.
        mFromPGN = data.getStringExtra(KEY_FROM_PGN).orEmpty()
        mScence = data.getStringExtra(KEY_SCENCE).orEmpty()
        mParams = data.getStringExtra(KEY_PARAMS).orEmpty()

        refresh()
    }

    private fun refresh() {
        // The steps below run in order: forward route, then toast, then alert or finish. A reply
        // carrying both a forwardUrl and an alert therefore routes away and still builds the alert
        // on this page.
        requestPageTransferInfo { data, error ->
            error?.let {
                showInitFailDialog(it)
            }
            data?.let {
                it.forwardUrl?.let { url ->
                    LoanRouter.routeUri(this, url)
                    //埋点
                    val extras = pageValues
                    extras["forwardUrl"] = it.forwardUrl
                    PageTracker.trackTap(pageAlias, "page_forward", extras)
                }

                it.toast?.let { toast ->
                    showToast(toast)
                }

                // showAlertDialog returns Unit, so the elvis branch runs only when alert is null;
                // with no alert the page finishes right after any forward and toast.
                it.alert?.let { alert ->
                    showAlertDialog(alert)
                } ?: run {
                    finish()
                }
            }
        }
    }

    private fun requestPageTransferInfo(
        callback: (data: LoanPageTransferModel?, errorMsg: String?) -> Unit
    ) {
        // The progress dialog is dismissed in both callbacks before the caller runs, so it is
        // already gone when the error dialog or alert opens.
        showProgressDialog()
        val builder = RequestBuilder<LoanPageTransferModel>(this)
        builder.setUrl("/app/activity/page-transfer")
        builder.addParam(KEY_FROM_PGN, mFromPGN)
        builder.addParam(KEY_SCENCE, mScence)
        builder.addParam(KEY_PARAMS, mParams)
        builder.setResultType(LoanPageTransferModel::class.java)
        builder.setCallback(object : ResultCallback<LoanPageTransferModel> {
            override fun onSuccess(data: LoanPageTransferModel) {
                dismissProgressDialog()
                callback.invoke(data, null)
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                dismissProgressDialog()
                callback.invoke(null, errorMsg)
            }
        })
        builder.build().execute()
    }

    private fun showAlertDialog(info: AlertInfo) {
        val list = info.buttons
        // With null or empty buttons, no dialog is shown and the page finishes right away.
        if (list.isNullOrEmpty()) {
            finish()
            return
        }
        // Two or more buttons use the two-button dialog with the first two entries, and any
        // further entries are ignored.
        if (list.size == 1) {
            //单按钮Dialog
            showSingleBtnDialog(info.title, info.content, list[0])
        } else {
            //两个按钮Dialog
            showTwoBtnDialog(info.title, info.content, list[0], list[1])
        }
    }

    private fun showTwoBtnDialog(
        title: String?,
        message: String?,
        left: Button,
        right: Button
    ) {
        val dialogBuilder = NormalDialog.Builder(this)
            .setCallback(object : NormalDialog.Callback {
                // Each click first routes if the button has a URL, then records the tap with that
                // button's name and URL.
                override fun onLeftClick() {
                    left.url?.let {
                        LoanRouter.routeUri(this@LoanPageTransferActivity, it)
                    }
                    //埋点
                    val extras = pageValues
                    extras["name"] = left.name
                    extras["url"] = left.url
                    PageTracker.trackTap(pageAlias, "button_click", extras)
                }

                override fun onRightClick() {
                    right.url?.let {
                        LoanRouter.routeUri(this@LoanPageTransferActivity, it)
                    }
                    //埋点
                    val extras = pageValues
                    extras["name"] = right.name
                    extras["url"] = right.url
                    PageTracker.trackTap(pageAlias, "button_click", extras)
                }
            })
            .setTitle(title)
            .setTitleTextColor(AppContextHolder.getContext().resources.getColor(R.color.color_33))
            .setLeftButtonText(left.name)
            .setRightButtonText(right.name)
            .setMessage(message)
            .setCancelable(false)
        //设置左按钮颜色
        left.color?.let {
            // Color.parseColor throws on a string it cannot read, such as "12345" without a
            // leading '#'. The button then keeps the dialog's default text colour, and the failure
            // is only printed.
            try {
                dialogBuilder.setLeftButtonTextColor(Color.parseColor(it))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //设置右按钮颜色
        right.color?.let {
            try {
                dialogBuilder.setRightButtonTextColor(Color.parseColor(it))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val dialog = dialogBuilder.build()
        // Closing the dialog in any way finishes the activity, so the page closes together with
        // the alert.
        dialog.setOnDismissListener { finish() }
        showDialogSafely(dialog)
    }

    private fun showSingleBtnDialog(title: String?, message: String?, button: Button) {
        val dialogBuilder = TipsDialog.Builder(this)
            .setCallback {
                button.url?.let {
                    LoanRouter.routeUri(this, it)
                }
                //埋点
                val extras = pageValues
                extras["name"] = button.name
                extras["url"] = button.url
                PageTracker.trackTap(pageAlias, "button_click", extras)
            }
            .setTitle(title)
            .setTitleTextColor(AppContextHolder.getContext().resources.getColor(R.color.color_33))
            .setMessage(message)
            .setButtonText(button.name)
            .setCancelable(false)
        // Same rule as in the two-button dialog: an unreadable colour string leaves the default
        // button colour.
        button.color?.let {
            try {
                dialogBuilder.setButtonTextColor(Color.parseColor(it))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val dialog = dialogBuilder.build()
        dialog.setOnDismissListener { finish() }
        showDialogSafely(dialog)
    }

    override fun onDestroy() {
        // The request may still be pending when the page is destroyed, and in that case its
        // callback has not yet closed the progress dialog, so it is dismissed here before
        // super.onDestroy.
        dismissProgressDialog()
        super.onDestroy()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_borrow_loading
    }

    override fun getPageAlias(): String {
        return "loan_page_transfer"
    }

    /**
     * Tracking values carry only fromPGN and scence; params is sent to the server but is not
     * tracked.
     */
    override fun getPageValues(): ArrayMap<String, String?> {
        val map = ArrayMap<String, String?>()
        map[KEY_FROM_PGN] = mFromPGN
        map[KEY_SCENCE] = mScence
        return map
    }

    /**
     * A retry repeats the whole request with the same field values stored in initUi.
     */
    override fun onRetryInit(retryCount: Int) {
        refresh()
    }

    companion object {
        /**
         * These keys name the intent extras, the request parameters and the tracking map entries
         * alike.
         */
        private const val KEY_FROM_PGN = "fromPGN"
        private const val KEY_SCENCE = "scence"
        private const val KEY_PARAMS = "params"
    }
}
