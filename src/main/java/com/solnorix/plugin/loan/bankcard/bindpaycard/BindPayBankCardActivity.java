/*
 * Runs a bank-card binding and authentication page that hosts a SixElementsFragment form, fills it
 * from the server, and binds the card. The page data is requested only from the callback handed to
 * AuthDialogHelper; it is then loaded by two chained requests whose results together drive
 * setupView. Both sending a verification code and submitting first pass a four-element check on
 * name, ID number, card number and phone, and then lock those fields. A successful bind either
 * finishes with RESULT_OK or routes to a follow-up page whose return also finishes this one. The
 * fragment, the loan type and the last agreement state are shared by the callbacks.
 */
package com.solnorix.plugin.loan.bankcard.bindpaycard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnorix.host.client.utils.GsonUtils;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.auth.model.AuthPageInfo;
import com.solnorix.plugin.loan.apply.fourelements.model.SyncLoanInfo;
import com.solnorix.plugin.loan.apply.reauth.SixElementInfo;
import com.solnorix.plugin.loan.apply.reauth.SixElementsFragment;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.dialog.NormalDialog;
import com.solnorix.plugin.loan.dialog.authDialog.AuthDialogHelper;
import com.solnorix.plugin.loan.http.ErrorCode;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.utils.DataFormatter;
import com.solnorix.plugin.loan.utils.DialogHelper;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.view.AgreementsView;
import com.solnorix.utils.base.StringUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 增加银行卡、鉴权
 */
@SuppressWarnings({"PrivateMemberAccessBetweenOuterAndInnerClass"})
public class BindPayBankCardActivity extends BaseActivity implements SixElementsFragment.SixElementsDelegate {

    // Intent extra read in initUi; its value is later sent as the loanType parameter of the bind
    // request.
    private static final String EXTRA_STR_LOAN_TYPE = "loanType";
    // Used as the loan type when the extra is absent or empty.
    private static final String LOAN_TYPE_DEFAULT = "WITHE_BAR";
    // Request code for the follow-up page started after a bind; onActivityResult matches on it to
    // finish this page.
    private static final int REQUEST_CODE_FOR_OTHER_STEPS = 1000;

    // Made visible only in setupView, so it stays in its layout state until both page-info
    // requests succeed.
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.agreement_view)
    AgreementsView mAgreementsView;

    // Created in initUi; setupView, requestVerifyCode, submit and checkParams all read its views
    // and values, so none of them may run before initUi.
    private SixElementsFragment mSixElementsFragment;

    private String mLoanType;
    // Last agreement state that was tracked, so a repeated callback with an unchanged state is not
    // reported again.
    private boolean mLastAgreementStatus;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_bankcard;
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        // Must run before setupView touches mLlContent or mAgreementsView.
        ButterKnife.bind(this);

        // Reads getIntent() rather than the intent parameter; an empty value falls back to the
        // default below.
        mLoanType = getIntent().getStringExtra(EXTRA_STR_LOAN_TYPE);
        if (StringUtil.isEmpty(mLoanType)) {
            mLoanType = LOAN_TYPE_DEFAULT;
        }

        mSixElementsFragment = new SixElementsFragment();
        // The fragment calls back into requestVerifyCode through this delegate.
        mSixElementsFragment.setDelegate(this);
        getSupportFragmentManager().beginTransaction()
                .replace(com.solnorix.phantom.plugin.loan.R.id.fl_container, mSixElementsFragment).commit();

        // The page request runs only when the callback passed here is invoked.
        AuthDialogHelper.Companion.showAuthDialogIfNeeded(this, AuthDialogHelper.Companion.getWhiteReAuthKey(),
                AuthDialogHelper.Companion.getWhiteReAuthMessage(), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        requestPageInfo();
                        return null;
                    }
                });
    }

    @Override
    public String getPageAlias() {
        // Page name attached to every tracking event fired on this page.
        return "loan_white_3element_page";
    }

    /**
     * 页面初始化失败时回调
     */
    @Override
    public void onRetryInit(int retryCount) {
        // A retry reruns the whole two-request chain, with its own progress dialog.
        requestPageInfo();
    }

    // Shows one progress dialog for both requests; the second request is issued only from the
    // first one's success, so setupView always receives both results together, and any failure
    // dismisses the dialog and shows the init-fail dialog.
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
                                    public void onSuccess(AuthPageInfo pageInfo) {
                                        dismissProgressDialog();
                                        setupView(elementInfo, pageInfo);
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorDesc) {
                                        dismissProgressDialog();
                                        showInitFailDialog(errorDesc);
                                    }
                                })
                                .build().execute();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorDesc) {
                        dismissProgressDialog();
                        showInitFailDialog(errorDesc);
                    }
                })
                .build().execute();
    }

    // The name, ID, card and phone fields all follow one rule: enable the field, and if the server
    // value is non-empty keep the raw value as the view's tag, then show it as is when editable,
    // or masked and disabled when not. An empty server value leaves the field blank and editable.
    // For example, bankCard with bankCardEditable false shows the number masked except its last
    // four digits while the tag keeps the full number.
    private void setupView(SixElementInfo elementInfo, AuthPageInfo pageInfo) {
        mLlContent.setVisibility(View.VISIBLE);

        // 身份证正反面部分不显示
        mSixElementsFragment.getLlIdCardContainer().setVisibility(View.GONE);

        // 姓名输入框
        mSixElementsFragment.getEtRealName().setEnabled(true);
        if (!StringUtil.isEmpty(elementInfo.userName)) {
            // The tag keeps the unmasked name even when only the masked form is shown.
            mSixElementsFragment.getEtRealName().setTag(elementInfo.userName);
            // userNameEditable 表示用户姓名是否可编辑，为false时，则显示已脱敏姓名，所以永久置为不可编辑。
            if (elementInfo.userNameEditable) {
                mSixElementsFragment.getEtRealName().setText(elementInfo.userName);
            } else {
                mSixElementsFragment.getEtRealName().setText(DataFormatter.maskName(elementInfo.userName));
                // disable editing
                mSixElementsFragment.getEtRealName().setEnabled(false);
            }
        }

        // Tracks only when the field gains focus, not when it loses it.
        mSixElementsFragment.getEtRealName().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    PageTracker.trackTapSimple(getPageAlias(), "loan_white_3element_input_username");
                }
            }
        });

        // 身份证号码输入框
        mSixElementsFragment.getEtIdNo().setEnabled(true);
        if (!StringUtil.isEmpty(elementInfo.idcards)) {
            mSixElementsFragment.getEtIdNo().setTag(elementInfo.idcards);
            if (elementInfo.idcardsEditable) {
                mSixElementsFragment.getEtIdNo().setText(elementInfo.idcards);
            } else {
                mSixElementsFragment.getEtIdNo().setText(DataFormatter.maskIdCardNo(elementInfo.idcards));
                // disable editing
                mSixElementsFragment.getEtIdNo().setEnabled(false);
            }
        }

        mSixElementsFragment.getEtIdNo().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    PageTracker.trackTapSimple(getPageAlias(), "loan_white_3element_input_card");
                }
            }
        });

        // 银行卡号输入框
        mSixElementsFragment.getEtBankcardNo().setEnabled(true);
        // The hint is set whether or not the server supplies a card number.
        mSixElementsFragment.getEtBankcardNo().setHint(R.string.pls_do_not_use_psbc);
        if (!StringUtil.isEmpty(elementInfo.bankCard)) {
            mSixElementsFragment.getEtBankcardNo().setTag(elementInfo.bankCard);
            if (elementInfo.bankCardEditable) {
                mSixElementsFragment.getEtBankcardNo().setText(elementInfo.bankCard);
            } else {
                mSixElementsFragment.getEtBankcardNo().setText(DataFormatter.maskAllButLast4(elementInfo.bankCard));
                // disable editing
                mSixElementsFragment.getEtBankcardNo().setEnabled(false);
            }
        }

        mSixElementsFragment.getEtBankcardNo().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    PageTracker.trackTapSimple(getPageAlias(), "loan_white_3element_input_bankCard");
                }
            }
        });

        // 手机号码输入框
        mSixElementsFragment.getEtMobilePhone().setEnabled(true);
        if (!StringUtil.isEmpty(elementInfo.phone)) {
            mSixElementsFragment.getEtMobilePhone().setTag(elementInfo.phone);
            if (elementInfo.phoneEditable) {
                mSixElementsFragment.getEtMobilePhone().setText(elementInfo.phone);
            } else {
                mSixElementsFragment.getEtMobilePhone().setText(DataFormatter.maskPhoneNumber(elementInfo.phone));
                // disable editing
                mSixElementsFragment.getEtMobilePhone().setEnabled(false);
            }
        }

        mSixElementsFragment.getEtMobilePhone().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    PageTracker.trackTapSimple(getPageAlias(), "loan_white_3element_input_iphone");
                }
            }
        });

        // 短信验证码区可见性
        mSixElementsFragment.getLlIdentify().setVisibility(elementInfo.sendSms ? View.VISIBLE : View.GONE);

        // 协议
        mAgreementsView.setAgreement(pageInfo.contractContent, pageInfo.contractUrl);
        // Checkbox starts from the server's checkedContract value.
        mAgreementsView.setAgree(elementInfo.checkedContract);
        // Seeded with the same value as the checkbox, so a callback that only repeats the initial
        // state is not tracked; for example, starting true, a toggle to false is tracked and a
        // second false is dropped.
        mLastAgreementStatus = elementInfo.checkedContract;

        // Installed after setAgree, so the delegate sees only later changes.
        mAgreementsView.setDelegate(new AgreementsView.AgreementDelegate() {
            @Override
            public void onAgreeChanged(boolean agree) {
                super.onAgreeChanged(agree);
                // 防止同一状态重复上报的情况
                if (mLastAgreementStatus == agree) {
                    return;
                }
                mLastAgreementStatus = agree;
                PageTracker.trackTapSimple(getPageAlias(), "loan_white_3element_checkProtocol");
            }
        });
    }

    /**
     * 发送验证码
     */
    @Override
    public void requestVerifyCode() {
        // Invoked by the fragment through the delegate; the code is sent only after the
        // four-element check passes.
        PageTracker.trackTapSimple(getPageAlias(), "loan_white_3element_input_code");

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
                        // 四要素校验通过，再发送验证码
                        // 输入框变灰，不允许编辑
                        mSixElementsFragment.getEtRealName().setEnabled(false);
                        // The fields are locked as soon as the check passes, even if sending the
                        // code then fails; nothing in this class enables them again.
                        mSixElementsFragment.getEtIdNo().setEnabled(false);
                        mSixElementsFragment.getEtBankcardNo().setEnabled(false);
                        mSixElementsFragment.getEtMobilePhone().setEnabled(false);

                        new RequestBuilder<Void>(BindPayBankCardActivity.this)
                                .setUrl("/app/user/send-verification-code")
                                .addParam("phone", mSixElementsFragment.getMobilePhone())
                                .setCallback(new ResultCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void result) {
                                        dismissProgressDialog();
                                        // Lets the fragment update its verification-code area
                                        // after the send succeeds.
                                        mSixElementsFragment.onRequestVerifyCodeSuccess();
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorDesc) {
                                        dismissProgressDialog();
                                        showToast(errorDesc);
                                    }
                                })
                                .build().execute();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorDesc) {
                        dismissProgressDialog();
                        // DialogHelper gets the first chance at the error; a true return means it
                        // handled it, so neither the sync dialog nor a toast follows.
                        if (DialogHelper.showDialog(BindPayBankCardActivity.this, errorCode, errorDesc)) {
                            return;
                        }
                        if (ErrorCode.SYNC_LOAN.is(errorCode)) {
                            // For this error code the description is parsed as JSON into
                            // SyncLoanInfo instead of being shown as text.
                            showSyncLoanDialog(GsonUtils.fromJson(errorDesc, SyncLoanInfo.class));
                        } else {
                            showToast(errorDesc);
                        }
                    }
                })
                .build().execute();

    }

    // Shows the server message with cancel and confirm; confirm runs syncLoan with the account id
    // from the parsed error, and cancel only closes the dialog.
    private void showSyncLoanDialog(final SyncLoanInfo info) {
        final NormalDialog dialog = new NormalDialog.Builder(this).setLeftButtonText(R.string.cancel)
                .setRightButtonText(R.string.confirm).setMessage((CharSequence) info.errorMsg)
                .setCallback(new NormalDialog.Callback() {
                    @Override
                    public void onRightClick() {
                        syncLoan(info.appAccountId);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                }).build();
        showDialogSafely(dialog);
    }

    // Confirms account authorisation for the given id; success finishes the page just like a
    // completed bind, and failure shows a toast and leaves the page open.
    public void syncLoan(String accountId) {
        showProgressDialog();
        new RequestBuilder<Void>(this).setUrl("/app/user/confirm-account-auth")
                .addParam("appAccountId", accountId).setCallback(new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        dismissProgressDialog();
                        // 绑卡成功
                        successAndExit();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorDesc) {
                        dismissProgressDialog();
                        showToast(errorDesc);
                    }
                }).build().execute();
    }

    private void successAndExit() {
        // RESULT_OK is set before finish so the caller receives it.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 提交按钮
     * 4鉴权后再绑定银行卡
     */
    @OnClick(com.solnorix.phantom.plugin.loan.R.id.btn_confirm)
    void submit() {
        // Stops before any tracking or network call when form or agreement validation fails.
        if (!checkParams()) {
            return;
        }

        PageTracker.trackTapSimple(getPageAlias(), "loan_white_3element_commit");

        // One progress dialog covers both the check and the bind; every success or failure path
        // dismisses it.
        showProgressDialog();
        // 1.四要素检测
        final ResultCallback<Void> elementsCallback = new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // 输入框不可编辑
                mSixElementsFragment.getEtRealName().setEnabled(false);
                mSixElementsFragment.getEtIdNo().setEnabled(false);
                mSixElementsFragment.getEtBankcardNo().setEnabled(false);
                // The bind request below carries only the verification code and the loan type; the
                // four elements themselves are sent only by the preceding check.
                mSixElementsFragment.getEtMobilePhone().setEnabled(false);

                // 四要素检测通过后直接绑卡
                new RequestBuilder<BindCardResult>(BindPayBankCardActivity.this)
                        .setUrl("/app/user/bind-cards")
                        .addParam("msgCode", mSixElementsFragment.getVerifyCode())
                        .addParam("loanType", mLoanType)
                        .setResultType(BindCardResult.class)
                        .setCallback(new ResultCallback<BindCardResult>() {
                            @Override
                            public void onSuccess(BindCardResult result) {
                                dismissProgressDialog();
                                // forwardUrl decides whether a follow-up page is opened or the
                                // page finishes.
                                onAuthSuccess(result.forwardUrl);
                            }

                            @Override
                            public void onFailure(String errorCode, String errorDesc) {
                                dismissProgressDialog();
                                // A bind failure shows a toast, but the fields stay disabled from
                                // the passed check.
                                showToast(errorDesc);
                            }
                        })
                        .build().execute();
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                dismissProgressDialog();
                // Handles the same errors as the check in requestVerifyCode: DialogHelper first,
                // then the sync-loan dialog, otherwise a toast.
                if (DialogHelper.showDialog(BindPayBankCardActivity.this, errorCode, errorDesc)) {
                    return;
                }
                if (ErrorCode.SYNC_LOAN.is(errorCode)) {
                    showSyncLoanDialog(GsonUtils.fromJson(errorDesc, SyncLoanInfo.class));
                } else {
                    showToast(errorDesc);
                }
            }
        };

        // Sends the same four values as requestVerifyCode, read from the fragment at submit time.
        new RequestBuilder<Void>(this)
                .setUrl("/app/user/check-four-element")
                .addParam("userName", mSixElementsFragment.getRealName())
                .addParam("idcards", mSixElementsFragment.getIdNo())
                .addParam("bankCard", mSixElementsFragment.getBankcardNo())
                .addParam("phone", mSixElementsFragment.getMobilePhone())
                .setCallback(elementsCallback)
                .build().execute();
    }

    // Runs the fragment's own validation first; the agreement is checked only if that passes, and
    // a missing agreement shows the view's disagree message.
    private boolean checkParams() {
        if (!mSixElementsFragment.checkParams()) {
            return false;
        }
        if (!mAgreementsView.isAgreed()) {
            showToast(mAgreementsView.getDisagreeMsg());
            return false;
        }
        return true;
    }

    /**
     * 鉴权成功，若有后续步骤，自动跳转
     */
    private void onAuthSuccess(String nextPageRouter) {
        // An empty or null route finishes at once with RESULT_OK; otherwise the next page is
        // started for a result.
        if (StringUtil.isEmpty(nextPageRouter)) {
            successAndExit();
        } else {
            LoanRouter.startRouteForResultQuietly(this, nextPageRouter, REQUEST_CODE_FOR_OTHER_STEPS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the follow-up page, cancel included, finishes this page with RESULT_OK,
        // because resultCode is not checked.
        if (requestCode == REQUEST_CODE_FOR_OTHER_STEPS) {
            successAndExit();
        }
    }
}
