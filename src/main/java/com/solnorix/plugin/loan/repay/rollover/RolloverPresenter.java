/*
 * Drives the rollover screen: it loads the rollover detail for one loan installment and submits
 * the rollover application. Both requests carry the loan project number and installment id fixed
 * at construction. Each call shows a progress dialog on the view before sending and dismisses it
 * in both the success and failure callbacks, then hands the parsed result or the error message to
 * the view. The presenter does not enforce any order between loading and submitting; the view
 * decides when each runs.
 */
package com.solnorix.plugin.loan.repay.rollover;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.base.BasePresenter;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.repay.rollover.model.RolloverApplyResult;
import com.solnorix.plugin.loan.repay.rollover.model.RolloverDetail;

/**
 * 展期申请presenter
 */
public class RolloverPresenter extends BasePresenter<ApplyRolloverView> {
    /**
     * Fixed at construction and sent as the installId parameter of both requests.
     */
    private final String installId;
    private final String loanProjNo;

    /**
     * The argument order is loanProjNo before installId, so callers passing two strings must keep
     * that order or the parameters are swapped silently.
     */
    public RolloverPresenter(ApplyRolloverView view, String loanProjNo, String installId) {
        super(view);
        this.loanProjNo = loanProjNo;
        this.installId = installId;
    }

    public void loadRolloverDetail() {
        // Matrix trace entry markers; every exit path closes them with the matching o calls in
        // reverse order.
        AppMethodBeat.i(3633);
        AppMethodBeat.i(670013);
        // Shown before the request starts, so each callback below must dismiss it on every
        // outcome.
        mView.showProgressDialog();
        // The view's activity is the request context; results come back through the callback, not
        // as a return value.
        new RequestBuilder<RolloverDetail>(mView.getSelfActivity())
                .setUrl("/app/repay/query-rollover-detail")
                .addParam("loanProjNo", loanProjNo)
                .addParam("installId", installId)
                .setResultType(RolloverDetail.class)
                .setCallback(new ResultCallback<RolloverDetail>() {
                    @Override
                    public void onSuccess(RolloverDetail data) {
                        AppMethodBeat.i(1003);
                        AppMethodBeat.i(661935);
                        // The dialog is closed before the view is updated with the detail.
                        mView.dismissProgressDialog();
                        mView.updateView(data);
                        AppMethodBeat.o(661935);
                        AppMethodBeat.o(1003);
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        AppMethodBeat.i(1004);
                        AppMethodBeat.i(661936);
                        mView.dismissProgressDialog();
                        // A load failure opens the init-fail dialog with the server message,
                        // unlike a submit failure, which only toasts.
                        mView.showInitFailDialog(errMsg);
                        AppMethodBeat.o(661936);
                        AppMethodBeat.o(1004);
                    }
                })
                .build()
                .execute();
        AppMethodBeat.o(670013);
        AppMethodBeat.o(3633);
    }

    /**
     * Posts the rollover application for the same loan and installment and passes the server's
     * result object to the view.
     */
    public void submitRollover() {
        AppMethodBeat.i(3634);
        AppMethodBeat.i(670014);
        mView.showProgressDialog();
        new RequestBuilder<RolloverApplyResult>(mView.getSelfActivity())
                .setUrl("/app/repay/project-rollover")
                .addParam("loanProjNo", loanProjNo)
                .addParam("installId", installId)
                .setResultType(RolloverApplyResult.class)
                .setCallback(new ResultCallback<RolloverApplyResult>() {
                    @Override
                    public void onSuccess(RolloverApplyResult data) {
                        AppMethodBeat.i(5336);
                        AppMethodBeat.i(671937);
                        mView.dismissProgressDialog();
                        mView.applyResult(data);
                        AppMethodBeat.o(671937);
                        AppMethodBeat.o(5336);
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        AppMethodBeat.i(5337);
                        AppMethodBeat.i(671938);
                        mView.dismissProgressDialog();
                        // The error code is ignored; only the message reaches the user.
                        mView.showToast(errMsg);
                        AppMethodBeat.o(671938);
                        AppMethodBeat.o(5337);
                    }
                })
                .build()
                .execute();
        AppMethodBeat.o(670014);
        AppMethodBeat.o(3634);
    }
}
