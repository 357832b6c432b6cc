/*
 * Loads the certificate history and header data, and submits new certificate applications. Both
 * requests send the view's businessCodes, and send payerIds only when it is non-null.
 * loadCertifyList stores the returned model in applyConf and binds it to the view. applyCertify
 * shows either the server's reply or the error message as a tip. clearApplyConf resets the stored
 * model.
 */
package com.solnorix.plugin.loan.repay.certificate.presenter

import com.solnorix.plugin.loan.base.BasePresenter
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.repay.certificate.mode.ApplyConfModel
import com.solnorix.plugin.loan.repay.certificate.view.IPrintApplyView

/**
 * @description 结清证明申请
 */
class PrintApplyPresenter internal constructor(view: IPrintApplyView) :
    BasePresenter<IPrintApplyView>(view) {
    /**
     * Holds the last successful loadCertifyList result until the next successful load or a
     * clearApplyConf call.
     */
    private var applyConf: ApplyConfModel? = null

    //获取结清证明历史清单及额度卡信息
    fun loadCertifyList(showDialog: Boolean = true) {
        // Passing false refreshes without showing a progress dialog, but both callbacks still call
        // dismissProgressDialog.
        if (showDialog) {
            mView.showProgressDialog()
        }
        val builder = RequestBuilder<ApplyConfModel>(mView.selfActivity)
        builder.setUrl("/app/user/paidoff-certify-list")
        if (null != mView.payerIds) {
            builder.addParam("payerIds", mView.payerIds)
        }
        builder.addParam("businessCodes", mView.businessCodes)
        builder.setResultType(
            ApplyConfModel::class.java
        )
        builder.setCallback(object : ResultCallback<ApplyConfModel> {
            override fun onSuccess(model: ApplyConfModel?) {
                applyConf = model
                mView.dismissProgressDialog()
                mView.bindHeader(model)
                // When model is null, bindHeader and bindHistory both receive null, so the view
                // must handle an empty response.
                mView.bindHistory(model?.historyList)
                // onComplete is called on both success and failure, so the view can end any
                // refresh state either way.
                mView.onComplete() //完成请求
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                mView.dismissProgressDialog()
                // The dialog gets the view's own historyFailCode, and the server's errorCode is
                // ignored.
                mView.showInitFailDialog(mView.historyFailCode, errorMsg)
                mView.onComplete() //完成请求

            }
        })
        builder.build().execute()
    }

    //申请结清证明
    fun applyCertify() {
        mView.showProgressDialog()
        val builder = RequestBuilder<String>(mView.selfActivity)
        builder.setUrl("/app/user/apply-paidoff-certify")
        if (null != mView.payerIds) {
            builder.addParam("payerIds", mView.payerIds)
        }
        builder.addParam("businessCodes", mView.businessCodes)
        builder.setResultType(
            String::class.java
        )
        builder.setCallback(object : ResultCallback<String> {
            override fun onSuccess(s: String?) {
                mView.dismissProgressDialog()
                // The response string is shown exactly as received, and it may be null.
                mView.showTips(s)
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                mView.dismissProgressDialog()
                mView.showErrorTips(errorMsg)
            }
        })
        builder.build().execute()
    }

    /**
     * 清除缓存信息
     */
    fun clearApplyConf() {
        applyConf = null
    }

}
