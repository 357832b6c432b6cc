/*
 * Loads a loan project's repayment detail and sets the view's page state: 2 on error, 0 while
 * loading, 1 once done. Models are cached by project number in this presenter, so a repeat call
 * reuses the model without a request. View updates happen only while getFragmentVisible is true.
 */
package com.solnorix.plugin.loan.repay.driver.support

import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.repay.driver.model.RepaymentDetailModel
import com.solnorix.utils.base.StringUtil

class RepayDetailPresenter(val view: RepaymentDetailView) {
    /**
     * Only successful non-null responses are stored, so a failed or empty response is requested
     * again on the next call.
     */
    private val detailCache =
        hashMapOf<String, RepaymentDetailModel>()

    fun loadDetail(projectNo: String?) {
        //借款编号为空直接提示页面异常
        if (StringUtil.isEmpty(projectNo)) {
            view.onPageState(2L)
            return
        }
        //loading页面状态
        view.onPageState(0L)
        //查询缓存
        val cachedModel = detailCache[projectNo]
        if (cachedModel != null) {
            if (view.getFragmentVisible()) {
                view.bindModel(cachedModel)
                view.onPageState(1L)
            }
            // Returns even when the fragment is not visible, which leaves the page in state 0 with
            // no request sent.
            return
        }
        //缓存为空查询接口
        val builder = RequestBuilder<RepaymentDetailModel>(view.getFragment())
        builder.setUrl("/app/repay/cash/query-project-detail")
        builder.addParam("loanProjectNo", projectNo)
        builder.setResultType(RepaymentDetailModel::class.java)
        builder.setCallback(object : ResultCallback<RepaymentDetailModel?> {
            override fun onSuccess(t: RepaymentDetailModel?) {
                if (view.getFragmentVisible()) {
                    if (t != null) {
                        detailCache[projectNo!!] = t
                        view.bindModel(t)
                    }
                    // State 1 is set even when t is null, so the page leaves loading with no model
                    // bound.
                    view.onPageState(1L)
                }
            }

            override fun onFailure(errorCode: String, errorMessage: String) {
                if (view.getFragmentVisible()) {
                    view.onPageState(2L)
                }
            }
        })
        builder.build().execute()
    }
}
