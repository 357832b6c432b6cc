package com.solnorix.plugin.loan.apply.auth;

import android.text.TextUtils;

import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;

/**
 * Presenter of the driver four-elements page: the auth page's loading, checks and sync, plus the
 * SMS code check that tells where to go next.
 */
public class DriverAuthPresenter extends AuthPresenter {
    private final IDriverIAuthView mDriverView;

    public DriverAuthPresenter(IDriverIAuthView view) {
        super(view);
        mDriverView = view;
    }

    public void initData() {
        queryAuthPageInfo();
    }

    /**
     * Checks the four elements first, then sends the code.
     */
    public void sendIdentifyCode(final String source, final String userName, final String idCards,
                                 final String bankCard, final String phone) {
        checkFourElements(userName, idCards, bankCard, phone, new ErrorHandlingCallback() {
            @Override
            public void onSuccess(Void result) {
                sendIdentifyCodeForPassed(source, userName, idCards, bankCard, phone);
            }
        });
    }

    /**
     * Sends the code for four elements that already passed the check.
     */
    public void sendIdentifyCodeForPassed(String source, String userName, String idCards,
                                          String bankCard, String phone) {
        mView.showProgressDialog();
        RequestBuilder<Void> builder = new RequestBuilder<Void>(mView.getSelfActivity())
                .setUrl("/app/user/send-verify-code")
                .addParam("userName", userName)
                .addParam("idcards", idCards)
                .addParam("bankCard", bankCard)
                .addParam("phone", phone)
                .addParam("source", "FOUR")
                .setCallback(new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        mView.dismissProgressDialog();
                        mView.sendIdentifyCodeSuccess();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        mView.dismissProgressDialog();
                        mView.showToast(errorMsg);
                    }
                });
        if (!TextUtils.isEmpty(source)) {
            builder.addParam("pageSource", source);
        }
        builder.build().execute();
    }

    public void uploadFourElements(String userName, String idCards, String bankCard, String phone) {
        submitFourElements(userName, idCards, bankCard, phone);
    }

    /**
     * Checks the SMS code; the reply is the route of the next step.
     */
    public void submitAuth(String verifyCode) {
        mView.showProgressDialog();
        new RequestBuilder<String>(mView.getSelfActivity())
                .setUrl("/app/user/auth-four-check-msg-code")
                .addParam("msgCode", verifyCode)
                .setResultType(String.class)
                .setCallback(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String next) {
                        mView.dismissProgressDialog();
                        mDriverView.next(next);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        mView.dismissProgressDialog();
                        mView.showToast(errorMsg);
                        mDriverView.fail();
                    }
                }).build().execute();
    }

    public void syncLoan(String appAccountId) {
        confirmAccountAuth(appAccountId);
    }
}
