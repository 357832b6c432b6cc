/*
 * Loads a one-off auth hint while a progress dialog is shown, then acts on the response and always
 * closes the screen. Both callback paths dismiss the dialog and call finish, so the page never
 * stays open after the request completes.
 */
package com.solnorix.plugin.loan.hxbank.ten

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseActivity
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.hxbank.ten.model.HbAuthAdModel
import com.solnorix.plugin.loan.utils.LoanRouter

/**
 * 授权前提示页：请求提示信息，展示提示并跳转到返回的链接后关闭
 */
class HxAuthPreActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_hx_auth_pre
    }

    override fun getPageAlias(): String {
        return "loan_hxb_auth_ad"
    }

    override fun initUi(bundle: Bundle?, data: Intent) {
        showProgressDialog()
        RequestBuilder<HbAuthAdModel>(this)
            .setUrl("/app/user/tip-hb-auth-ad")
            .setResultType(HbAuthAdModel::class.java)
            .setCallback(object : ResultCallback<HbAuthAdModel> {
                override fun onSuccess(result: HbAuthAdModel?) {
                    result?.let {
                        // Tip text and link are checked independently, so either one can be acted
                        // on without the other.
                        if (!TextUtils.isEmpty(result.tipContent)) {
                            showToast(result.tipContent)
                        }
                        if (!TextUtils.isEmpty(result.url)) {
                            // The non-null assertion relies on the emptiness check above, and trim
                            // removes surrounding whitespace before routing.
                            LoanRouter.routeUri(this@HxAuthPreActivity, result.url!!.trim())
                        }
                    }
                    // A null result skips both actions but still reaches here, so the page closes
                    // even without a body.
                    dismissProgressDialog()
                    finish()
                }

                override fun onFailure(code: String?, message: String?) {
                    dismissProgressDialog()
                    // The failure message is shown as-is, even if null, before closing.
                    showToast(message)
                    finish()
                }
            })
            .build()
            .execute()
    }
}
