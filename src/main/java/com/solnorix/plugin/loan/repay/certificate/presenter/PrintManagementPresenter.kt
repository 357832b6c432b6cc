/*
 * Fetches the funder loan status for the certificate management list without sending any
 * parameters. The result, which may be null, is passed to bindRecycleData. On failure, the error
 * message is shown in an init-fail dialog. The progress dialog shown first is dismissed in both
 * callbacks.
 */
package com.solnorix.plugin.loan.repay.certificate.presenter

import com.solnorix.plugin.loan.base.BasePresenter
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.repay.certificate.mode.ManagementModel
import com.solnorix.plugin.loan.repay.certificate.view.IPrintManagementListView

/**
 * @description 获取结清证明管理列表
 */
class PrintManagementPresenter internal constructor(view: IPrintManagementListView) :
    BasePresenter<IPrintManagementListView>(view) {
    //获取结清证明管理界面数据
    fun loadFunderLoanStatus() {
        mView.showProgressDialog()
        val builder = RequestBuilder<ManagementModel>(mView.selfActivity)
        builder.setUrl("/app/user/query-funder-loan-status")
        builder.setResultType(
            ManagementModel::class.java
        )
        builder.setCallback(object : ResultCallback<ManagementModel> {
            override fun onSuccess(model: ManagementModel?) {
                mView.dismissProgressDialog()
                // A null model is passed through unchanged, so bindRecycleData has to handle null.
                mView.bindRecycleData(model)
            }

            override fun onFailure(errorCode: String, errorMsg: String) {
                mView.dismissProgressDialog()
                // Only the message reaches the view, and errorCode is not used.
                mView.showInitFailDialog(errorMsg)
            }
        })
        builder.build().execute()
    }
}
