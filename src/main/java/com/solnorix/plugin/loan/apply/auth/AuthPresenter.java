/*
 * Drives the loan identity-auth page: each method sends one server request through RequestBuilder
 * and pushes the result or error into the shared IAuthView held as mView. Loading is a chain:
 * queryAuthPageInfo, then queryIdCardPhotos, then queryFourElements, and sometimes
 * queryRealNameAuth, where each step starts the next only on success. One progress dialog covers
 * the whole chain and is dismissed where it ends or fails. The four-element check and submit flows
 * go through checkFourElements and the inner ErrorHandlingCallback, which turns a SYNC_LOAN error
 * into a sync-loan dialog. The ID-card upload and account confirmation are standalone requests.
 */
package com.solnorix.plugin.loan.apply.auth;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.solnorix.host.client.utils.GsonUtils;
import com.solnorix.plugin.loan.apply.auth.model.AuthPageInfo;
import com.solnorix.plugin.loan.apply.auth.model.FourElementsInfo;
import com.solnorix.plugin.loan.apply.auth.model.UploadIdResult;
import com.solnorix.plugin.loan.apply.auth.model.WalletAuthInfo;
import com.solnorix.plugin.loan.apply.fourelements.model.SyncLoanInfo;
import com.solnorix.plugin.loan.apply.id.model.IdPhoto;
import com.solnorix.plugin.loan.base.BasePresenter;
import com.solnorix.plugin.loan.http.ErrorCode;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.utils.DialogHelper;
import com.solnorix.utils.collect.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 认证页Presenter
 */
public class AuthPresenter extends BasePresenter<IAuthView> {

    public AuthPresenter(IAuthView view) {
        super(view);
    }

    /**
     * 请求页面数据
     */
    public void queryAuthPageInfo() {
        // This dialog stays up for the whole load chain. It is dismissed only by a later step's
        // failure handler or by the final success in queryFourElements or queryRealNameAuth.
        mView.showProgressDialog();
        new RequestBuilder<AuthPageInfo>(mView.getSelfActivity())
                .setUrl("/app/user/query-six-element")
                .setResultType(AuthPageInfo.class)
                .setCallback(new ResultCallback<AuthPageInfo>() {
                    @Override
                    public void onSuccess(AuthPageInfo result) {
                        mView.updatePageInfo(result);
                        // The next request starts only here, so a failed page-info request stops
                        // the chain before the ID photos are queried.
                        queryIdCardPhotos();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        mView.dismissProgressDialog();
                        mView.showInitFailDialog(errorMsg);
                    }
                }).build().execute();
    }

    /**
     * 请求身份证照片信息
     */
    private void queryIdCardPhotos() {
        new RequestBuilder<List<IdPhoto>>(mView.getSelfActivity())
                .setUrl("/app/user/query-user-idcard")
                .setResultType(new TypeToken<List<IdPhoto>>() {
                }.getType())
                .setCallback(new ResultCallback<List<IdPhoto>>() {
                    @Override
                    public void onSuccess(List<IdPhoto> result) {
                        // Both stay null when the list is empty or has no matching controlField,
                        // and the view then gets null for the missing side. If two entries share a
                        // controlField, the later one in the list wins.
                        IdPhoto frontIdCard = null;
                        IdPhoto backIdCard = null;
                        if (!CollectionUtils.isEmpty(result)) {
                            for (IdPhoto photo : result) {
                                if (TextUtils.equals("frontPicId", photo.controlField)) {
                                    frontIdCard = photo;
                                } else if (TextUtils.equals("backPicId", photo.controlField)) {
                                    backIdCard = photo;
                                }
                            }
                        }
                        mView.updateIdPhoto(frontIdCard, backIdCard);
                        // The four-element query is chained after the photos are passed to the
                        // view, so the view always receives photos before four-element data.
                        queryFourElements();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        mView.dismissProgressDialog();
                        mView.showInitFailDialog(0, errorMsg);
                    }
                }).build().execute();
    }

    /**
     * 请求四要素信息
     */
    private void queryFourElements() {
        new RequestBuilder<FourElementsInfo>(mView.getSelfActivity())
                .setUrl("/app/user/sixpage/query-four-element")
                .setResultType(FourElementsInfo.class)
                .setCallback(new ResultCallback<FourElementsInfo>() {
                    @Override
                    public void onSuccess(FourElementsInfo result) {
                        // When type is -1, the result is completed from the wallet real-name query
                        // before the view sees it. Any other type goes straight to the view and
                        // ends the load chain here.
                        if (result.type == -1) {
                            queryRealNameAuth(result);
                        } else {
                            mView.updateFourElements(result);
                            mView.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        mView.dismissProgressDialog();
                        mView.showInitFailDialog(errorMsg);
                    }
                }).build().execute();
    }

    /**
     * 请求钱包实名认证数据
     */
    private void queryRealNameAuth(final FourElementsInfo fourElements) {
        mView.showProgressDialog();
        new RequestBuilder<WalletAuthInfo>(mView.getSelfActivity())
                .setUrl("/app/user/query-user-real-name")
                .setResultType(WalletAuthInfo.class)
                .setCallback(new ResultCallback<WalletAuthInfo>() {
                    @Override
                    public void onSuccess(WalletAuthInfo result) {

                        // Name and ID are overwritten from the wallet result even when they are
                        // empty. type changes to 0 only when hadAuth is true or both fields are
                        // non-empty. For example, hadAuth false, authName "A" and authId "" leave
                        // type at -1.
                        fourElements.userName = result.authName;
                        fourElements.idcards = result.authId;
                        if (result.hadAuth ||
                                !TextUtils.isEmpty(result.authName) && !TextUtils.isEmpty(result.authId)) {
                            fourElements.type = 0;
                        }
                        mView.updateFourElements(fourElements);
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        mView.dismissProgressDialog();
                        mView.showInitFailDialog(errorMsg);
                    }
                }).build().execute();
    }

    /**
     * 验证用户输入信息的真实性，并将验证码发送到用户手机上
     */
    public void verifyFourElementsAndSendCode(final String userName, final String idCards,
                                              final String bankCard, final String phone) {
        // The SMS code is requested only after checkFourElements succeeds. A failed check is
        // handled by the inherited ErrorHandlingCallback logic and never reaches sendVerifyCode.
        checkFourElements(userName, idCards, bankCard, phone, new ErrorHandlingCallback() {
            @Override
            public void onSuccess(Void result) {
                sendVerifyCode(userName, idCards, bankCard, phone);
            }
        });
    }

    /**
     * 将验证码发送到用户手机上
     */
    public void sendVerifyCode(String userName, String idCards, String bankCard, String phone) {
        // This method is public and can also be called on its own, in which case no four-element
        // check comes before the send.
        PageTracker.trackTapSimple(mView.getPageAlias(), "loan_auth_sms_btn");
        mView.showProgressDialog();
        new RequestBuilder<Void>(mView.getSelfActivity())
                .setUrl("/app/user/send-verify-code")
                .addParam("userName", userName)
                .addParam("idcards", idCards)
                .addParam("bankCard", bankCard)
                .addParam("phone", phone)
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
                }).build().execute();
    }

    /**
     * 验证用户所填写的四要素是否准确
     */
    public void checkFourElements(String userName, String idCards, String bankCard, String phone, ErrorHandlingCallback callback) {
        // This progress dialog is not dismissed when the check succeeds. Closing it is left to
        // whatever the caller's onSuccess does next; for example, sendVerifyCode dismisses its own
        // dialog when its request completes.
        mView.showProgressDialog();
        new RequestBuilder<Void>(mView.getSelfActivity())
                .setUrl("/app/user/check-four-element")
                .addParam("userName", userName)
                .addParam("idcards", idCards)
                .addParam("bankCard", bankCard)
                .addParam("phone", phone)
                .setCallback(new ErrorHandlingCallback() {
                    @Override
                    public void onSuccess(Void result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // When DialogHelper handles the error code and returns true, only the
                        // progress dialog is closed, and no toast or sync-loan dialog follows.
                        if (DialogHelper.showDialog(mView.getSelfActivity(), errorCode, errorMsg)) {
                            mView.dismissProgressDialog();
                        } else {
                            // This falls back to ErrorHandlingCallback.onFailure, which closes the
                            // progress dialog and then shows either the sync-loan dialog or a
                            // toast.
                            super.onFailure(errorCode, errorMsg);
                        }
                    }
                }).build().execute();
    }

    /**
     * This is an inner class because it needs the presenter's mView. Subclasses provide onSuccess
     * and inherit this failure handling.
     */
    public abstract class ErrorHandlingCallback implements ResultCallback<Void> {
        /**
         * Being an inner class, every instance reads mView from the presenter that created it, so
         * it must be created through a live AuthPresenter.
         */
        @Override
        public void onFailure(String errorCode, String errorMessage) {
            mView.dismissProgressDialog();
            // With a SYNC_LOAN code, the error message is not shown as text. It is parsed as JSON
            // into SyncLoanInfo and given to the view; any other code shows the message as a
            // toast.
            if (ErrorCode.SYNC_LOAN.is(errorCode)) {
                SyncLoanInfo data = GsonUtils.fromJson(errorMessage, SyncLoanInfo.class);
                mView.showSyncLoanDialog(data);
            } else {
                mView.showToast(errorMessage);
            }
        }
    }

    /**
     * 验证用户的身份信息和银行卡等信息
     */
    public void submitFourElements(String userName, String idCards, String bankCard, String phone) {
        checkFourElements(userName, idCards, bankCard, phone, new ErrorHandlingCallback() {
            @Override
            public void onSuccess(Void result) {
                // On success, the view is told the four elements were accepted, with no further
                // request from this presenter.
                mView.uploadFourElementsSuccess();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // The shared failure handling runs first, then a loan_auth_confirm_click tap with
                // state "error" is recorded.
                super.onFailure(errorCode, errorMsg);
                HashMap<String, String> props = new HashMap<>();
                props.put("state", "error");
                PageTracker.trackTap(mView.getPageAlias(), "loan_auth_confirm_click", props);
            }
        });
    }

    /**
     * 将用户身份证照片信息上传
     *
     * @param frontIdCardId 身份证正面照ID
     * @param backIdCardId  身份证反面照ID
     * @param sendCodeId    短信验证码
     */
    public void uploadIdCards(String frontIdCardId, String backIdCardId, String sendCodeId) {
        // A start tap is recorded before the request is sent. The outcome is then logged as
        // loan_auth_confirm_click with state "right" on success, or state "error" plus the
        // errorCode on failure.
        PageTracker.trackTapSimple(mView.getPageAlias(), "loan_auth_uplopad_photo_start");
        mView.showProgressDialog();
        new RequestBuilder<UploadIdResult>(mView.getSelfActivity())
                .setUrl("/app/user/upload-idcards")
                .addParam("frontPicId", frontIdCardId)
                .addParam("backPicId", backIdCardId)
                .addParam("msgCode", sendCodeId)
                .setResultType(UploadIdResult.class)
                .setCallback(new ResultCallback<UploadIdResult>() {
                    @Override
                    public void onSuccess(UploadIdResult result) {
                        PageTracker.trackTapSimple(mView.getPageAlias(), "loan_auth_uplopad_photo_succ");
                        // The progress dialog is not dismissed on success. The view receives
                        // forwordUrl through authSuccess, and the success tap events follow.
                        mView.authSuccess(result.forwordUrl);
                        Map<String, String> props = new HashMap<>();
                        props.put("state", "right");
                        PageTracker.trackTap(mView.getPageAlias(), "loan_auth_confirm_click", props);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        mView.dismissProgressDialog();
                        mView.showToast(errorMsg);
                        Map<String, String> props = new HashMap<>();
                        props.put("state", "error");
                        props.put("errorCode", errorCode);
                        PageTracker.trackTap(mView.getPageAlias(), "loan_auth_confirm_click", props);
                    }
                }).build().execute();
    }

    /**
     * 确认关联第三方账户
     */
    public void confirmAccountAuth(final String appId) {
        mView.showProgressDialog();
        // The appId argument is sent under the parameter name appAccountId. Success reports
        // syncLoanSuccess to the view, and failure only shows the message as a toast.
        new RequestBuilder<Void>(mView.getSelfActivity())
                .setUrl("/app/user/confirm-account-auth")
                .addParam("appAccountId", appId)
                .setCallback(new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        mView.dismissProgressDialog();
                        mView.syncLoanSuccess();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        mView.dismissProgressDialog();
                        mView.showToast(errorMsg);
                    }
                }).build().execute();
    }
}
