package com.solnorix.plugin.loan.apply.etc

import com.solnorix.plugin.loan.apply.etc.bean.AbNormalInfo
import com.solnorix.plugin.loan.base.BasePresenter
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder

/**
 * Pages through the abnormal toll records of one loan.
 */
class AbNormalDetailPresenter(view: IAbNoramlView) : BasePresenter<IAbNoramlView>(view) {

    private var pageNum = 1

    fun loadHistory(refresh: Boolean) {
        val page = if (refresh) 1 else pageNum + 1
        if (refresh) {
            mView.showProgressDialog()
        }
        RequestBuilder<AbNormalInfo>(mView.selfActivity)
                .setUrl("/app/repay/query-debit-card-abnormal-bill")
                .addParam("loanProjNo", mView.getLoanProjNo())
                .addParam("pageNum", page)
                .addParam("pageSize", PAGE_SIZE)
                .setResultType(AbNormalInfo::class.java)
                .setCallback(object : ResultCallback<AbNormalInfo> {
                    override fun onSuccess(result: AbNormalInfo?) {
                        mView.dismissProgressDialog()
                        pageNum = page
                        result?.let { mView.updateTip(it) }
                        mView.onBindHistory(result?.list, result?.hasMore ?: false, refresh)
                    }

                    override fun onFailure(code: String?, msg: String?) {
                        mView.dismissProgressDialog()
                        mView.showToast(msg)
                        // The rows shown stay; the bind only ends the loading state.
                        mView.onBindHistory(null, true, false)
                    }
                }).build().execute()
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
