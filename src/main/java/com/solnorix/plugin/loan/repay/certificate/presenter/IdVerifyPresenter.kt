/*
 * Sends the entered verification code and the view's id to the certificate URL endpoint. On
 * success it opens the returned download URL through a browser chooser and closes the screen. The
 * progress dialog shown before the request is dismissed first in both callbacks.
 */
package com.solnorix.plugin.loan.repay.certificate.presenter

import com.solnorix.plugin.loan.base.BasePresenter
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.repay.certificate.mode.ResModel
import com.solnorix.plugin.loan.repay.certificate.view.IIDVerifyView
import com.solnorix.utils.AppContextHolder
import com.solnorix.utils.base.StringUtil
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * @description 验证码验证
 */
class IdVerifyPresenter internal constructor(view: IIDVerifyView) :
    BasePresenter<IIDVerifyView>(view) {
    //查询拟合结清证明成品地址
    fun queryCertifyUrl(verifyCode: kotlin.CharSequence?) {
        // A null or empty code returns at once, so no dialog is shown and no request is sent.
        if (StringUtil.isEmpty(verifyCode)) {
            return
        }
        mView.showProgressDialog()
        val builder = RequestBuilder<ResModel>(mView.selfActivity)
        builder.setUrl("/app/user/query-paidoff-certify-url")
        builder.addParam("id", mView.id)
        builder.addParam("verifyCode", verifyCode?.toString())
        builder.setResultType(ResModel::class.java)
        builder.setCallback(object : ResultCallback<ResModel> {
            override fun onSuccess(model: ResModel?) {
                mView.dismissProgressDialog()
                // On a nullable receiver, Kotlin's toString yields "null" instead of throwing, so
                // this also runs when model is null.
                mView.bindTrackExt(model.toString())
                openBrowser(model?.downloadUrl)
                // finish is called whether openBrowser launched a chooser, showed the no-browser
                // tip, or returned early on an empty URL.
                mView.finish()
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                mView.dismissProgressDialog()
                // Only this one error code goes to showBusError; every other failure becomes a
                // toast.
                if ("20400148" == errorCode) {
                    mView.showBusError(errorMsg)
                } else {
                    mView.showToast(errorMsg)
                }
            }
        })
        builder.build().execute()
    }

    //跳转浏览器
    private fun openBrowser(downloadUrl: String?) {
        if (StringUtil.isEmpty(downloadUrl)) {
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        val url = Uri.parse(downloadUrl)
        intent.data = url
        var resolveActivity: ComponentName? = null
        // If the app context or its PackageManager is null, resolveActivity stays null and the
        // else branch shows the install-browser tip.
        val pm: PackageManager? = AppContextHolder.getContext()?.packageManager
        if (pm != null) {
            resolveActivity = intent.resolveActivity(pm)
        }
        if (resolveActivity != null) {
            val context: Context? = AppContextHolder.getContext()
            if (context != null) {
                val newIntent: Intent = Intent.createChooser(intent, "请选择浏览器下载")
                // The context comes from AppContextHolder rather than the view's activity, and
                // starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(newIntent)
            }
        } else {
            mView.showTips("请先安装浏览器")
        }
    }
}
