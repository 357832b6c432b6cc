/*
 * Requests the unpaid bill plan for the view and sends the result back to it, for success and for
 * failure. Each outcome first ends the swipe animation. Afterwards, the view's emptiness decides
 * whether a message appears: an empty-list tip on success, a retry prompt on failure.
 */
package com.solnorix.plugin.loan.repay.driver.plan

import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.base.BasePresenter
import com.solnorix.plugin.loan.repay.driver.model.RepaymentPlanModel

/**
 * 剩余还款计划
 */
class RepaymentPlanPresenter(viw: IRepaymentPlanView) : BasePresenter<IRepaymentPlanView>(viw) {
    // 查询
    fun loadData() {
        val builder = RequestBuilder<RepaymentPlanModel>(mView.selfActivity)
        builder.setUrl("/app/repay/cash/query-bill-unrepay-plan")
        builder.setResultType(RepaymentPlanModel::class.java)
        // Binding happens before isEmpty, so the empty tip reflects the new data; on failure the
        // rows already shown stay and the prompt appears only when nothing is listed.
        builder.setCallback(object : ResultCallback<RepaymentPlanModel> {
            override fun onSuccess(model: RepaymentPlanModel?) {
                mView.onComplete()
                if (model != null) {
                    mView.bindView(model.billList)
                }
                if (mView.isEmpty()) {
                    mView.showPageMessage(R.string.tip_list_empty)
                }
            }

            override fun onFailure(code: String, msg: String) {
                mView.onComplete()
                if (mView.isEmpty()) {
                    mView.showPageMessage(R.string.refresh_and_retry)
                }
            }
        })
        builder.build().execute()
    }
}
