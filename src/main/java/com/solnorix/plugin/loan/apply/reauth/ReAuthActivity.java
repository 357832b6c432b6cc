/*
 * Runs a re-verification form in which the user confirms their name, ID number, bank card and
 * phone, enters an SMS code and supplies ID photo ids for a loan. initUi attaches a
 * SixElementsFragment and passes AuthDialogHelper a callback that calls requestPageInfo, which
 * chains two requests and fills the form in setupView. requestVerifyCode and submit both first
 * post the four fields to the check endpoint and lock them on success; the first then sends an SMS
 * code, the second uploads the photo ids, the code and the loan type. Submission ends with
 * RESULT_OK, either directly or after a follow-up page returns. A global layout listener switches
 * between two footer views depending on the free space under the form.
 */
package com.solnorix.plugin.loan.apply.reauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnorix.host.client.utils.GsonUtils;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.auth.model.AuthPageInfo;
import com.solnorix.plugin.loan.apply.auth.model.UploadIdResult;
import com.solnorix.plugin.loan.apply.fourelements.model.SyncLoanInfo;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.dialog.NormalDialog;
import com.solnorix.plugin.loan.dialog.authDialog.AuthDialogHelper;
import com.solnorix.plugin.loan.http.ErrorCode;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.utils.DataFormatter;
import com.solnorix.plugin.loan.utils.DialogHelper;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.utils.base.StringUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Registered as the fragment's delegate in initUi, so the fragment can call requestVerifyCode on
 * this activity.
 */
public class ReAuthActivity extends BaseActivity implements SixElementsFragment.SixElementsDelegate {

    /**
     * Passed to LoanRouter in onAuthSuccess and matched in onActivityResult; any result code
     * returned under it finishes this activity.
     */
    private static final int REQUEST_CODE_FOR_OTHER_STEPS = 1000;

    /**
     * Intent extra key read in initUi; its value is sent as the loanType parameter on upload.
     */
    private static final String EXTRA_STR_LOAN_TYPE = "loanType";

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    /**
     * Footer container in the activity layout, shown instead of the fragment's own scroll footer
     * when there is enough free space below the form.
     */
    @BindView(com.solnorix.phantom.plugin.loan.R.id.not_scroll_kuangshi_view)
    ViewGroup mNotScrollView;

    @BindView(R.id.scrollView)
    ViewGroup mScrollView;

    /**
     * Created in initUi; every other method dereferences it without a null check, so none may run
     * before initUi.
     */
    private SixElementsFragment mSixElementsFragment;

    /**
     * Never empty after initUi: falls back to LOAN_TYPE_DEFAULT when the extra is missing or
     * empty.
     */
    private String mLoanType;

    private static final String LOAN_TYPE_DEFAULT = "CASH";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_bankcard;
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        // Must run before any @BindView field is used, including the layout listener and
        // setupView.
        ButterKnife.bind(this);
        // Reads from getIntent() rather than the intent parameter; both refer to the launching
        // intent in the normal flow.
        this.mLoanType = getIntent().getStringExtra(EXTRA_STR_LOAN_TYPE);
        if (StringUtil.isEmpty(mLoanType)) {
            mLoanType = LOAN_TYPE_DEFAULT;
        }
        // A fresh fragment is created on every initUi call, and commit() is asynchronous, so its
        // views may not exist yet; setupView and the layout listener check isAdded() and
        // getRootView() for that reason.
        mSixElementsFragment = new SixElementsFragment();
        mSixElementsFragment.setDelegate(this);
        getSupportFragmentManager().beginTransaction()
                .replace(com.solnorix.phantom.plugin.loan.R.id.fl_container, mSixElementsFragment).commit();
        // The callback's only effect is to call requestPageInfo and return null; this and
        // onRetryInit are the only places that load the page data.
        AuthDialogHelper.Companion.showAuthDialogIfNeeded(this, AuthDialogHelper.Companion.getReAuthKey(),
                AuthDialogHelper.Companion.getReAuthMessage(), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return onConfirm();
                    }

                    public Unit onConfirm() {
                        requestPageInfo();
                        return null;
                    }
                });
    }

    @Override
    public String getPageAlias() {
        return "loan_re_auth";
    }

    /**
     * Called at the end of every successful setupView, so the listener runs on each layout pass
     * until onDestroy removes it; exceptions are caught and only printed.
     */
    public void updateViewPosition() {
        try {
            mLlContent.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removal mirrors updateViewPosition so the listener does not hold the activity after
            // destruction.
            mLlContent.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Chooses the footer by free space: above 78dp the fragment's scroll footer is hidden and
     * mNotScrollView shown, otherwise the reverse. Example at density 3 (78dp = 234px): 534px free
     * selects mNotScrollView, 200px free selects the scroll footer. Visibility is only set when it
     * differs from the target state.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Guards against running before the fragment's view exists, because layout passes can
            // occur before the async fragment commit completes.
            if (mSixElementsFragment.isAdded() && mSixElementsFragment.getRootView() != null) {
                if (getMaxHeight() > DataFormatter.dpToPx(ReAuthActivity.this, 78)) {
                    if (mSixElementsFragment.getScrollKSView().getVisibility() != View.GONE) {
                        mSixElementsFragment.getScrollKSView().setVisibility(View.GONE);
                    }
                    if (mNotScrollView.getVisibility() != View.VISIBLE) {
                        mNotScrollView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mSixElementsFragment.getScrollKSView().getVisibility() != View.VISIBLE) {
                        mSixElementsFragment.getScrollKSView().setVisibility(View.VISIBLE);
                    }
                    if (mNotScrollView.getVisibility() != View.GONE) {
                        mNotScrollView.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    // Free vertical space between the bottom of the form content and the confirm button.
    private int getMaxHeight() {
        int[] locationOfScrollView = new int[2];
        mScrollView.getLocationOnScreen(locationOfScrollView);

        // When the fragment's scroll footer is visible its height is subtracted from the content,
        // so the measured space does not depend on which footer is currently shown; otherwise
        // toggling would change the input and the choice could flip back and forth.
        int normalFooterHeight = DataFormatter.dpToPx(this, 78);
        int contentHeight = mSixElementsFragment.getRootView().getHeight();
        if (mSixElementsFragment.getScrollKSView().getVisibility() != View.GONE) {
            contentHeight = contentHeight - normalFooterHeight;
        }

        int[] locationOfBtnConfirm = new int[2];
        findViewById(com.solnorix.phantom.plugin.loan.R.id.btn_confirm).getLocationOnScreen(locationOfBtnConfirm);
        int yOfBtnConfirm = locationOfBtnConfirm[1];

        // Worked example: scroll view top at y=200, button at y=1800, fragment root 1300px with
        // scroll footer visible (234px) gives content 1066 and a result of 1800 - 1066 - 200 =
        // 534.
        return yOfBtnConfirm - contentHeight - locationOfScrollView[1];

    }

    /**
     * The two queries run in sequence: the second starts only after the first succeeds, and
     * elementInfo is captured for its callback. Every terminal path dismisses the progress dialog,
     * and either failure shows showInitFailDialog with the server message.
     */
    private void requestPageInfo() {
        showProgressDialog();
        new RequestBuilder<SixElementInfo>(this)
                .setUrl("/app/user/query-loan-six-element")
                .setResultType(SixElementInfo.class)
                .setCallback(new ResultCallback<SixElementInfo>() {
                    @Override
                    public void onSuccess(final SixElementInfo elementInfo) {
                        new RequestBuilder<AuthPageInfo>(getSelfActivity())
                                .setUrl("/app/user/query-six-element")
                                .setResultType(AuthPageInfo.class)
                                .setCallback(new ResultCallback<AuthPageInfo>() {
                                    @Override
                                    public void onSuccess(AuthPageInfo authInfo) {
                                        dismissProgressDialog();
                                        setupView(elementInfo, authInfo);
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String message) {
                                        dismissProgressDialog();
                                        showInitFailDialog(message);
                                    }
                                })
                                .build().execute();
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        dismissProgressDialog();
                        showInitFailDialog(message);
                    }
                })
                .build().execute();
    }

    /**
     * retryAction is ignored; any retry reloads both queries from the start.
     */
    @Override
    public void onRetryInit(int retryAction) {
        requestPageInfo();
    }

    private void setupView(SixElementInfo elementInfo, AuthPageInfo info) {
        // Skips population if the fragment is not attached yet; the data is then dropped, not
        // queued.
        if (!mSixElementsFragment.isAdded() || mSixElementsFragment.getRootView() == null) {
            return;
        }

        // The content area is made visible only here, after both queries have succeeded.
        mLlContent.setVisibility(View.VISIBLE);

        // 真实姓名
        mSixElementsFragment.getEtRealName().setEnabled(true);
        // Pattern for each of the four fields: the field is re-enabled first so a reload resets an
        // earlier lock, the raw value is kept in the view tag, and the visible text is either the
        // raw value (editable) or a masked form with the field disabled. An empty value leaves the
        // field's current text untouched.
        if (!StringUtil.isEmpty(elementInfo.userName)) {
            mSixElementsFragment.getEtRealName().setTag(elementInfo.userName);
            if (elementInfo.userNameEditable) {
                mSixElementsFragment.getEtRealName().setText(elementInfo.userName);
            } else {
                mSixElementsFragment.getEtRealName().setText(DataFormatter.maskName(elementInfo.userName));
                mSixElementsFragment.getEtRealName().setEnabled(false);
            }
        }

        // 身份证号
        mSixElementsFragment.getEtIdNo().setEnabled(true);
        if (!StringUtil.isEmpty(elementInfo.idcards)) {
            mSixElementsFragment.getEtIdNo().setTag(elementInfo.idcards);
            if (elementInfo.idcardsEditable) {
                mSixElementsFragment.getEtIdNo().setText(elementInfo.idcards);
            } else {
                mSixElementsFragment.getEtIdNo().setText(DataFormatter.maskIdCardNo(elementInfo.idcards));
                mSixElementsFragment.getEtIdNo().setEnabled(false);
            }
        }

        // 银行卡号
        mSixElementsFragment.getEtBankcardNo().setEnabled(true);
        // The bank card field always gets this hint, whether or not a card number was returned.
        mSixElementsFragment.getEtBankcardNo().setHint(R.string.pls_do_not_use_psbc);
        if (!StringUtil.isEmpty(elementInfo.bankCard)) {
            mSixElementsFragment.getEtBankcardNo().setTag(elementInfo.bankCard);
            if (elementInfo.bankCardEditable) {
                mSixElementsFragment.getEtBankcardNo().setText(elementInfo.bankCard);
            } else {
                mSixElementsFragment.getEtBankcardNo().setText(DataFormatter.maskAllButLast4(elementInfo.bankCard));
                mSixElementsFragment.getEtBankcardNo().setEnabled(false);
            }
        }

        // 手机号码
        mSixElementsFragment.getEtMobilePhone().setEnabled(true);
        if (!StringUtil.isEmpty(elementInfo.phone)){
            mSixElementsFragment.getEtMobilePhone().setTag(elementInfo.phone);
            if(elementInfo.phoneEditable){
                mSixElementsFragment.getEtMobilePhone().setText(elementInfo.phone);
            } else {
                mSixElementsFragment.getEtMobilePhone().setText(DataFormatter.maskPhoneNumber(elementInfo.phone));
                mSixElementsFragment.getEtMobilePhone().setEnabled(false);
            }
        }

        // 验证码
        mSixElementsFragment.getLlIdentify().setVisibility(elementInfo.sendSms ? View.VISIBLE : View.GONE);

        // 借款协议
        mSixElementsFragment.getAgreementsView().setAgreement(info.contractContent, info.contractUrl);

        // 是否需要同意协议
        mSixElementsFragment.getAgreementsView().setAgree(elementInfo.checkedContract);

        // 身份证正面照片
        if (!StringUtil.isEmpty(elementInfo.frontPicId) && !StringUtil.isEmpty(elementInfo.frontPicUrl)) {
            // Front and back photos are each applied only when both the picture id and its URL are
            // non-empty; otherwise the fragment keeps its current picture state.
            mSixElementsFragment.setFrontPic(elementInfo.frontPicId, elementInfo.frontPicUrl);
        }
        // 身份证反面照片
        if (!StringUtil.isEmpty(elementInfo.backPicId) && !StringUtil.isEmpty(elementInfo.backPicUrl)) {
            mSixElementsFragment.setBackPic(elementInfo.backPicId, elementInfo.backPicUrl);
        }
        // Registers the footer layout listener now that the form has content whose height can be
        // measured.
        updateViewPosition();
    }


    /**
     * Verifies the four entered fields before an SMS code is sent. On success the fields are
     * locked before the send request, so they stay locked even if sending the code then fails.
     */
    @Override
    public void requestVerifyCode() {
        showProgressDialog();
        new RequestBuilder<Void>(this)
                .setUrl("/app/user/check-four-element")
                .addParam("userName", mSixElementsFragment.getRealName())
                .addParam("idcards", mSixElementsFragment.getIdNo())
                .addParam("bankCard", mSixElementsFragment.getBankcardNo())
                .addParam("phone", mSixElementsFragment.getMobilePhone())
                .setCallback(new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // 输入四要素以后就不能再修改了
                        mSixElementsFragment.getEtRealName().setEnabled(false);
                        mSixElementsFragment.getEtIdNo().setEnabled(false);
                        mSixElementsFragment.getEtBankcardNo().setEnabled(false);
                        mSixElementsFragment.getEtMobilePhone().setEnabled(false);

                        new RequestBuilder<Void>(ReAuthActivity.this)
                                .setUrl("/app/user/send-verification-code")
                                .addParam("phone", mSixElementsFragment.getMobilePhone())
                                .setCallback(new ResultCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void result) {
                                        dismissProgressDialog();
                                        mSixElementsFragment.onRequestVerifyCodeSuccess();
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String message) {
                                        dismissProgressDialog();
                                        showToast(message);
                                    }
                                })
                                .build().execute();
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        dismissProgressDialog();
                        // DialogHelper gets the first chance at the error; when it returns true it
                        // has handled it and nothing else is shown.
                        if (DialogHelper.showDialog(ReAuthActivity.this, errorCode, message)) {
                            return;
                        }

                        // For the sync-loan error code the message is not display text but JSON,
                        // parsed into SyncLoanInfo for the confirmation dialog.
                        if (ErrorCode.SYNC_LOAN.is(errorCode)) {
                            showSyncLoanDialog(GsonUtils.fromJson(message, SyncLoanInfo.class));
                        } else {
                            showToast(message);
                        }
                    }
                })
                .build().execute();
    }

    /**
     * The right button confirms the account sync using the appAccountId from the server's error
     * payload; the left button only closes the dialog.
     */
    private void showSyncLoanDialog(final SyncLoanInfo info) {
        showDialogSafely(new NormalDialog.Builder(this)
                .setLeftButtonText(R.string.cancel)
                .setRightButtonText(R.string.confirm)
                .setMessage((CharSequence) info.errorMsg)
                .setCallback(new NormalDialog.Callback() {
                    @Override
                    public void onRightClick() {
                        syncLoan(info.appAccountId);
                    }

                    @Override
                    public void onLeftClick() {
                        // do nothing
                    }
                })
                .build());
    }

    /**
     * On success the whole flow counts as complete and the activity finishes with RESULT_OK; on
     * failure only a toast is shown and the form stays open.
     */
    public void syncLoan(String appAccountId) {
        showProgressDialog();
        new RequestBuilder<Void>(this)
                .setUrl("/app/user/confirm-account-auth")
                .addParam("appAccountId", appAccountId)
                .setCallback(new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        dismissProgressDialog();
                        successAndExit();
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        dismissProgressDialog();
                        showToast(message);
                    }
                })
                .build().execute();
    }

    /**
     * Sets RESULT_OK before finish() so the caller receives it; used by the sync path, the empty
     * forward URL path and the follow-up page return.
     */
    private void successAndExit() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Validates locally, then repeats the four-element check and, once it passes, uploads the
     * photo ids, the SMS code and the loan type. A single progress dialog spans both requests and
     * is dismissed in whichever callback ends the chain.
     */
    @OnClick(com.solnorix.phantom.plugin.loan.R.id.btn_confirm)
    void submit() {
        if (!checkParams()) {
            return;
        }

        showProgressDialog();
        new RequestBuilder<Void>(this)
                .setUrl("/app/user/check-four-element")
                .addParam("userName", mSixElementsFragment.getRealName())
                .addParam("idcards", mSixElementsFragment.getIdNo())
                .addParam("bankCard", mSixElementsFragment.getBankcardNo())
                .addParam("phone", mSixElementsFragment.getMobilePhone())
                .setCallback(new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        mSixElementsFragment.getEtRealName().setEnabled(false);
                        mSixElementsFragment.getEtIdNo().setEnabled(false);
                        mSixElementsFragment.getEtBankcardNo().setEnabled(false);
                        mSixElementsFragment.getEtMobilePhone().setEnabled(false);
                        // The upload runs only after the check succeeds, so the server sees the
                        // photo ids and the code only for verified field values.
                        new RequestBuilder<UploadIdResult>(ReAuthActivity.this)
                                .setUrl("/app/user/upload-idcards")
                                .addParam("frontPicId", mSixElementsFragment.getIdFrontPicId())
                                .addParam("backPicId", mSixElementsFragment.getIdBackPicId())
                                .addParam("msgCode", mSixElementsFragment.getVerifyCode())
                                .addParam("loanType", mLoanType)
                                .setResultType(UploadIdResult.class)
                                .setCallback(new ResultCallback<UploadIdResult>() {
                                    @Override
                                    public void onSuccess(UploadIdResult result) {
                                        dismissProgressDialog();

                                        // The upload result decides whether another step follows:
                                        // see onAuthSuccess.
                                        onAuthSuccess(result.forwordUrl);
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String message) {
                                        dismissProgressDialog();
                                        showToast(message);
                                    }
                                })
                                .build().execute();
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        dismissProgressDialog();
                        if (DialogHelper.showDialog(ReAuthActivity.this, errorCode, message)) {
                            return;
                        }

                        if (ErrorCode.SYNC_LOAN.is(errorCode)) {
                            showSyncLoanDialog(GsonUtils.fromJson(message, SyncLoanInfo.class));
                        } else {
                            showToast(message);
                        }
                    }
                })
                .build().execute();
    }

    /**
     * Fragment field validation runs first; the agreement check is reached only when the fields
     * pass, and a missing agreement shows the view's own message.
     */
    private boolean checkParams() {
        if (!mSixElementsFragment.checkParams()) {
            return false;
        }

        if (!mSixElementsFragment.getAgreementsView().isAgreed()) {
            showToast(mSixElementsFragment.getAgreementsView().getDisagreeMsg());
            return false;
        }

        return true;
    }

    /**
     * An empty forwordUrl means no further step and the activity finishes at once; otherwise the
     * next page is opened for a result under REQUEST_CODE_FOR_OTHER_STEPS.
     */
    private void onAuthSuccess(String forwordUrl) {
        if (StringUtil.isEmpty(forwordUrl)) {
            successAndExit();
        } else {
            LoanRouter.startRouteForResultQuietly(this, forwordUrl, REQUEST_CODE_FOR_OTHER_STEPS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not inspected: returning from the follow-up page, even when it was
        // cancelled, finishes this activity with RESULT_OK.
        if (requestCode == REQUEST_CODE_FOR_OTHER_STEPS) {
            successAndExit();
        }
    }


}
