/*
 * Drives the four-element screen through ICheckFourElementsView. Initial loading chains two
 * requests: the real-name query, then the four-element prefill query. One progress dialog covers
 * both requests and is dismissed by whichever of them completes the chain or fails. Submission
 * posts the four values and returns the contract URL. On a SYNC_LOAN error code, the failure
 * message is parsed as JSON into SyncLoanInfo and shown in a dialog. Confirming that dialog calls
 * confirmAccountAuth, and its success sends the view home.
 */
package com.solnorix.plugin.loan.apply.fourelements;

import com.solnorix.host.client.utils.GsonUtils;
import com.solnorix.plugin.loan.apply.auth.model.WalletAuthInfo;
import com.solnorix.plugin.loan.apply.fourelements.model.CheckFourElementsResult;
import com.solnorix.plugin.loan.apply.fourelements.model.HelpInputFourElementInfo;
import com.solnorix.plugin.loan.apply.fourelements.model.SyncLoanInfo;
import com.solnorix.plugin.loan.base.BasePresenter;
import com.solnorix.plugin.loan.http.ErrorCode;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;

public class CheckFourElementsPresenter extends BasePresenter<ICheckFourElementsView> {

    public CheckFourElementsPresenter(ICheckFourElementsView view) {
        super(view);
    }

    public void loadInitialData() {
        queryWalletAuth();
    }

    private void queryWalletAuth() {
        // This dialog stays open into queryFourElements, which does not show its own.
        mView.showProgressDialog();

        new RequestBuilder<WalletAuthInfo>(mView.getSelfActivity())
                .setUrl("/app/user/query-user-real-name")
                .setResultType(WalletAuthInfo.class)
                .setCallback(new ResultCallback<WalletAuthInfo>() {
                    @Override
                    public void onSuccess(WalletAuthInfo walletAuthInfo) {
                        // Applied before the second request, so the fields are already locked when
                        // onRefreshSuccess checks them.
                        mView.onGetWalletAuthInfo(walletAuthInfo);
                        queryFourElements();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // A failure here skips the prefill query; the activity's onRetryInit
                        // restarts from queryWalletAuth.
                        mView.dismissProgressDialog();
                        mView.showInitFailDialog(msg);
                    }
                })
                .build()
                .execute();
    }

    private void queryFourElements() {
        // Runs only from queryWalletAuth's success path and reuses its progress dialog.
        new RequestBuilder<HelpInputFourElementInfo>(mView.getSelfActivity())
                .setUrl("/app/user/query-auth-four-element")
                .setResultType(HelpInputFourElementInfo.class)
                .setCallback(new ResultCallback<HelpInputFourElementInfo>() {
                    @Override
                    public void onSuccess(HelpInputFourElementInfo helpInputFourElementInfo) {
                        mView.dismissProgressDialog();
                        mView.onRefreshSuccess(helpInputFourElementInfo);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        mView.dismissProgressDialog();
                        mView.showInitFailDialog(msg);
                    }
                })
                .build()
                .execute();
    }

    /**
     * The parameter names match the prefill fields of HelpInputFourElementInfo. For locked fields,
     * the name and ID passed in are the unmasked tag values.
     */
    public void authFourElements(String userName, String idcards, String bankCard, String phone) {
        mView.showProgressDialog();

        new RequestBuilder<CheckFourElementsResult>(mView.getSelfActivity())
                .setUrl("/app/user/auth-four-element")
                .setResultType(CheckFourElementsResult.class)
                .addParam("userName", userName)
                .addParam("idcards", idcards)
                .addParam("bankCard", bankCard)
                .addParam("phone", phone)
                .setCallback(new ResultCallback<CheckFourElementsResult>() {
                    @Override
                    public void onSuccess(CheckFourElementsResult result) {
                        mView.dismissProgressDialog();
                        mView.onCheckFourElementsSuccess(result.contractUrl);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        mView.dismissProgressDialog();

                        // For this code, msg carries JSON rather than display text, so it is
                        // parsed instead of being shown as a toast.
                        if (ErrorCode.SYNC_LOAN.is(code)) {
                            SyncLoanInfo syncLoanInfo = GsonUtils.fromJson(msg, SyncLoanInfo.class);
                            mView.showSyncLoanDialog(syncLoanInfo);
                        } else {
                            mView.showToast(msg);
                        }
                    }
                })
                .build()
                .execute();
    }

    public void confirmAccountAuth(String appAccountId) {
        mView.showProgressDialog();

        // No result type is set, and the callback receives Void, since success only moves on to
        // onSyncLoanSuccess.
        new RequestBuilder<Void>(mView.getSelfActivity())
                .setUrl("/app/user/confirm-account-auth")
                .addParam("appAccountId", appAccountId)
                .setCallback(new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        mView.dismissProgressDialog();
                        mView.onSyncLoanSuccess();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        mView.dismissProgressDialog();
                        mView.showToast(msg);
                    }
                })
                .build()
                .execute();
    }
}
