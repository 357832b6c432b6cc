/*
 * Submits the limit-raise task named by the taskType intent extra and shows the outcome in a
 * dialog. initUi finishes at once when the extra is missing or empty; otherwise it calls
 * getLimitTask, which onRetryInit calls again with the stored type. A response whose status
 * contains "PASS" opens the success dialog, and any other non-null status opens the failure
 * dialog. Closing either dialog tracks the result and finishes the activity.
 */
package com.solnorix.plugin.loan.apply.promotelimit

import android.content.Intent
import android.os.Bundle

import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.apply.promotelimit.dialog.GetLimitFailDialog
import com.solnorix.plugin.loan.apply.promotelimit.dialog.GetLimitSuccessDialog
import com.solnorix.plugin.loan.apply.promotelimit.mode.GetPromoteLimitResult
import com.solnorix.plugin.loan.base.BaseActivity
import com.solnorix.plugin.loan.base.inter.ActivityHost
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.utils.base.StringUtil

/**
 * 提交提额任务并展示结果
 */
class PromoteLimitGetActivity : BaseActivity(), ActivityHost {
    override fun getPageAlias(): String = "loan_promote_limit_receive"

    override fun getLayoutResId(): Int = R.layout.activity_promote_limit_get

    /**
     * Kept so onRetryInit can resend the same task type.
     */
    var taskType: String? = null

    override fun initUi(savedInstanceState: Bundle?, intent: Intent?) {
        taskType = intent?.getStringExtra("taskType")
        if (StringUtil.isEmpty(taskType)) {
            finish()
            return
        }
        getLimitTask(taskType)
    }

    override fun onRetryInit(message: Int) {
        super.onRetryInit(message)
        getLimitTask(taskType)
    }

    fun getLimitTask(taskType: String?) {
        // Both callbacks dismiss this progress dialog before doing anything else.
        showProgressDialog()
        val builder = RequestBuilder<GetPromoteLimitResult>(selfActivity)
        builder.setUrl("/app/user/change-limit/submit-task")
        builder.addParam("taskType", taskType)
        builder.setResultType(GetPromoteLimitResult::class.java)
        builder.setCallback(object : ResultCallback<GetPromoteLimitResult> {
            override fun onSuccess(resp: GetPromoteLimitResult) {
                dismissProgressDialog()
                // With a null status, neither dialog appears and the activity stays open.
                resp.status?.let { item ->
                    if (item.contains("PASS")) {
                        showDialogSafely(GetLimitSuccessDialog(this@PromoteLimitGetActivity, resp, object : GetLimitSuccessDialog.Callback {
                            override fun onClosed() {
                                PageTracker.trackTapSimple(pageAlias, "loan_promote_limit_receive_result_ok")
                                finish()
                            }
                        }))
                    } else {
                        showDialogSafely(GetLimitFailDialog(this@PromoteLimitGetActivity, resp, object : GetLimitFailDialog.Callback {
                            override fun onClosed() {
                                PageTracker.trackTapSimple(pageAlias, "loan_promote_limit_receive_result_error")
                                finish()
                            }
                        }))
                    }
                }
            }

            // The server or network message goes to showInitFailDialog, and no result dialog is
            // shown.
            override fun onFailure(code: String?, msg: String?) {
                dismissProgressDialog()
                showInitFailDialog(msg)
            }
        })
        builder.build().execute()
    }

}
