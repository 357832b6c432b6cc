/*
 * Fetches the unfreeze result page data for a view that could not read it from its launch intent.
 * loadResult shows a progress dialog and runs a request typed to UnfreezeResultModel. Both
 * callbacks dismiss the dialog first. On success the model, which may be null, goes to setupView.
 * On failure the server message is shown in the init-fail dialog.
 */
package com.solnorix.plugin.loan.unfreezing

import com.solnorix.plugin.loan.base.BasePresenter
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.unfreezing.model.UnfreezeResultModel

class UnfreezeResultPresenter(view: IUnfreezeView) : BasePresenter<IUnfreezeView>(view) {


    fun loadResult() {
        mView.showProgressDialog()
        RequestBuilder<UnfreezeResultModel>(mView.getSelfActivity()).apply {
            setUrl("/app/loaner/unfreeze-result-page-info")
            setResultType(UnfreezeResultModel::class.java)
            setCallback(object : ResultCallback<UnfreezeResultModel> {
                override fun onSuccess(result: UnfreezeResultModel?) {
                    mView.dismissProgressDialog()
                    // A null result is passed through unchanged. The activity's setupView does
                    // nothing with null, leaving the layout as it was.
                    mView.setupView(result)
                }

                override fun onFailure(errorCode: String?, message: String?) {
                    mView.dismissProgressDialog()
                    mView.showInitFailDialog(message)
                }
            })
        }.build().execute()

    }
}
