/*
 * Collects a driver's name, ID number, bank card and phone, has the server check these four
 * values, sends and checks an SMS code, and ends with RESULT_OK once authorization is complete.
 * initUi hosts a DriverSixElementsFragment. The callback given to the auth dialog helper then
 * loads prefill data and page info, and setupView writes that data into the fragment's fields. The
 * fragment calls back through VerifyCodeDelegate to retry loading or to ask for a code. submit
 * repeats the four-value check before checking the code, and mSubmitStartTime, set in submit,
 * feeds the elapsed-time tracking sent on either outcome. A sync-loan error code opens a dialog
 * whose confirm button can bind the account and finish.
 */
package com.solnorix.plugin.loan.apply.reauth;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnorix.host.client.utils.GsonUtils;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.auth.model.AuthPageInfo;
import com.solnorix.plugin.loan.apply.fourelements.model.SyncLoanInfo;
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
import com.solnorix.utils.base.StringUtil;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class DriverReAuthActivity extends BaseActivity implements DriverSixElementsFragment.VerifyCodeDelegate {
    private static final String EXTRA_STR_LOAN_TYPE = "loanType";
    /**
     * Request code for the route started in onAuthSuccess; onActivityResult finishes with
     * RESULT_OK whenever this code comes back, whatever the result code.
     */
    private static final int REQUEST_CODE_FOR_OTHER_STEPS = 1000;
    /**
     * Used when the intent carries no loanType extra or an empty one.
     */
    private static final String LOAN_TYPE_DEFAULT = "CASH";
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    private String mLoanType;
    private DriverSixElementsFragment mSixElementsFragment;
    /**
     * Set in submit before the first request; both tracking calls subtract it from elapsedRealtime
     * to report time_cost in milliseconds, e.g. submit at 10000 and code-check reply at 12500
     * gives "2500".
     */
    private long mSubmitStartTime;
    /**
     * Optional "source" extra; it is sent, as pageSource, only on the send-verify-code request and
     * only when not empty.
     */
    private String mSource = null;

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        ButterKnife.bind(this);
        mLoanType = getIntent().getStringExtra(EXTRA_STR_LOAN_TYPE);
        if (StringUtil.isEmpty(mLoanType)) {
            mLoanType = LOAN_TYPE_DEFAULT;
        }
        mSource = getIntent().getStringExtra("source");
        // The fragment is created and given this activity as delegate before any request runs,
        // because setupView and every request callback read and change its fields.
        mSixElementsFragment = new DriverSixElementsFragment();
        mSixElementsFragment.setDelegate(this);
        getSupportFragmentManager().beginTransaction().replace(com.solnorix.phantom.plugin.loan.R.id.fl_container, mSixElementsFragment).commit();

        // Page data is loaded only from inside this callback; returning null satisfies the
        // Function0<Unit> signature.
        AuthDialogHelper.Companion.showAuthDialogIfNeeded(DriverReAuthActivity.this, AuthDialogHelper.Companion.getDriverPreAuthKey(), AuthDialogHelper.Companion.getPreAuthMessage(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                requestPageInfo();
                return null;
            }
        });
    }

    // Loads the prefilled element info first, then the auth page info.
    private void requestPageInfo() {
        // One progress dialog spans both chained requests and is dismissed by whichever callback
        // ends the chain: the second success or either failure.
        showProgressDialog();
        new RequestBuilder<SixElementInfo>(this)
                .setUrl("/app/user/query-loan-six-element")
                .setResultType(SixElementInfo.class)
                .setCallback(new ResultCallback<SixElementInfo>() {
                    @Override
                    public void onSuccess(final SixElementInfo elementInfo) {
                        // The second request starts only after the first succeeds, so elementInfo
                        // is captured for setupView; a failure at either step shows the same
                        // init-fail dialog.
                        new RequestBuilder<AuthPageInfo>(DriverReAuthActivity.this.getSelfActivity())
                                .setUrl("/app/user/query-six-element")
                                .setResultType(AuthPageInfo.class)
                                .setCallback(new ResultCallback<AuthPageInfo>() {
                                    @Override
                                    public void onSuccess(AuthPageInfo info) {
                                        dismissProgressDialog();
                                        setupView(elementInfo, info);
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMessageDisplay) {
                                        dismissProgressDialog();
                                        showInitFailDialog(errorMessageDisplay);
                                    }
                                })
                                .build()
                                .execute();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessageDisplay) {
                        dismissProgressDialog();
                        showInitFailDialog(errorMessageDisplay);
                    }
                })
                .build()
                .execute();
    }

    /**
     * failedCase is not used; every retry restarts the whole chain from the first request.
     */
    @Override
    public void onRetryInit(int failedCase) {
        requestPageInfo();
    }

    /**
     * Each of the four fields follows one rule: enable it, and if the server sent a value, keep
     * the raw value in the view's tag, then show it as-is when editable, or else show a masked
     * form and disable the field. An empty server value leaves the field enabled with its text
     * unchanged. Example: phone sent with phoneEditable false shows the masked number, keeps the
     * full number in the tag, and locks the field. The info argument is not read here.
     */
    private void setupView(SixElementInfo elementInfo, AuthPageInfo info) {
        mLlContent.setVisibility(View.VISIBLE);

        // Enabling first matters on a retry, since a successful element check in requestVerifyCode
        // or submit leaves the fields disabled.
        mSixElementsFragment.getEtRealName().setEnabled(true);
        if (!StringUtil.isEmpty(elementInfo.userName)) {
            mSixElementsFragment.getEtRealName().setTag(elementInfo.userName);
            if (elementInfo.userNameEditable) {
                mSixElementsFragment.getEtRealName().setText(elementInfo.userName);
            } else {
                mSixElementsFragment.getEtRealName().setText(DataFormatter.maskName(elementInfo.userName));
                mSixElementsFragment.getEtRealName().setEnabled(false);
            }
        }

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

        mSixElementsFragment.getEtBankcardNo().setEnabled(true);
        // The bank card hint is set whether or not a card value came back.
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

        mSixElementsFragment.getEtMobilePhone().setEnabled(true);
        if (!StringUtil.isEmpty(elementInfo.phone)) {
            mSixElementsFragment.getEtMobilePhone().setTag(elementInfo.phone);
            if (elementInfo.phoneEditable) {
                mSixElementsFragment.getEtMobilePhone().setText(elementInfo.phone);
            } else {
                mSixElementsFragment.getEtMobilePhone().setText(DataFormatter.maskPhoneNumber(elementInfo.phone));
                mSixElementsFragment.getEtMobilePhone().setEnabled(false);
            }
        }
        // The SMS code row is shown only when the server sets sendSms.
        mSixElementsFragment.getLlIdentify().setVisibility(elementInfo.sendSms ? View.VISIBLE : View.GONE);
    }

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
                    public void onSuccess(Void aVoid) {
                        // The fields are locked once the check passes, so the values sent for the
                        // code are the ones just checked; they stay locked even if sending the
                        // code then fails.
                        mSixElementsFragment.getEtRealName().setEnabled(false);
                        mSixElementsFragment.getEtIdNo().setEnabled(false);
                        mSixElementsFragment.getEtBankcardNo().setEnabled(false);
                        mSixElementsFragment.getEtMobilePhone().setEnabled(false);
                        RequestBuilder<Void> req = new RequestBuilder<Void>(DriverReAuthActivity.this)
                                .setUrl("/app/user/send-verify-code")
                                .addParam("userName", mSixElementsFragment.getRealName())
                                .addParam("idcards", mSixElementsFragment.getIdNo())
                                .addParam("bankCard", mSixElementsFragment.getBankcardNo())
                                .addParam("phone", mSixElementsFragment.getMobilePhone())
                                .addParam("source", "FOUR")
                                .setCallback(new ResultCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        dismissProgressDialog();
                                        mSixElementsFragment.onRequestVerifyCodeSuccess();
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMessageDisplay) {
                                        dismissProgressDialog();
                                        showToast(errorMessageDisplay);
                                    }
                                });
                        // pageSource is added to the builder before build, and only when a source
                        // extra was passed in.
                        if (!TextUtils.isEmpty(mSource)) {
                            req.addParam("pageSource", mSource);
                        }
                        req.build().execute();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessageDisplay) {
                        dismissProgressDialog();
                        // DialogHelper gets the error first; when it returns true this callback
                        // stops, so no toast or sync dialog follows.
                        if (DialogHelper.showDialog(DriverReAuthActivity.this, errorCode, errorMessageDisplay)) {
                            return;
                        }
                        // For the sync-loan code the error message is parsed as JSON into
                        // SyncLoanInfo, which supplies the dialog text and account id, instead of
                        // being shown as a toast.
                        if (ErrorCode.SYNC_LOAN.is(errorCode)) {
                            SyncLoanInfo syncLoanInfo = GsonUtils.fromJson(errorMessageDisplay, SyncLoanInfo.class);
                            showSyncLoanDialog(syncLoanInfo);
                        } else {
                            showToast(errorMessageDisplay);
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * Cancel only closes the dialog; confirm calls syncLoan with the account id taken from the
     * error payload.
     */
    private void showSyncLoanDialog(final SyncLoanInfo info) {
        NormalDialog dialog = new NormalDialog.Builder(this)
                .setLeftButtonText(R.string.cancel)
                .setRightButtonText(R.string.confirm)
                .setMessage(info.errorMsg)
                .setCallback(new NormalDialog.Callback() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        syncLoan(info.appAccountId);
                    }
                })
                .build();
        showDialogSafely(dialog);
    }

    /**
     * Confirms the account authorization; success finishes with RESULT_OK, failure shows only a
     * toast and leaves the screen open.
     */
    public void syncLoan(String appAccountId) {
        showProgressDialog();
        new RequestBuilder<Void>(DriverReAuthActivity.this)
                .setUrl("/app/user/confirm-account-auth")
                .addParam("appAccountId", appAccountId)
                .setCallback(new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        dismissProgressDialog();
                        successAndExit();
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        dismissProgressDialog();
                        showToast(s1);
                    }
                })
                .build()
                .execute();
    }

    private void successAndExit() {
        // The result is set before finish so the calling screen receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(com.solnorix.phantom.plugin.loan.R.id.btn_confirm)
    void submit() {
        if (!checkParams()) {
            return;
        }

        // Timing starts before both network requests, so the reported time_cost covers the
        // four-value check and the code check.
        mSubmitStartTime = SystemClock.elapsedRealtime();
        showProgressDialog();
        new RequestBuilder<Void>(DriverReAuthActivity.this)
                .setUrl("/app/user/check-four-element")
                .addParam("userName", mSixElementsFragment.getRealName())
                .addParam("idcards", mSixElementsFragment.getIdNo())
                .addParam("bankCard", mSixElementsFragment.getBankcardNo())
                .addParam("phone", mSixElementsFragment.getMobilePhone())
                .setCallback(new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        mSixElementsFragment.getEtRealName().setEnabled(false);
                        mSixElementsFragment.getEtIdNo().setEnabled(false);
                        mSixElementsFragment.getEtBankcardNo().setEnabled(false);
                        mSixElementsFragment.getEtMobilePhone().setEnabled(false);
                        // The result type is String: the route target handed to onAuthSuccess.
                        RequestBuilder<String> req = new RequestBuilder<String>(DriverReAuthActivity.this)
                                .setUrl("/app/user/auth-four-check-msg-code")
                                .addParam("msgCode", mSixElementsFragment.getVerifyCode())
                                .addParam("source", "PRE_CASH")
                                .setResultType(String.class)
                                .setCallback(new ResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String next) {
                                        dismissProgressDialog();
                                        onAuthSuccess(next);
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMessageDisplay) {
                                        dismissProgressDialog();
                                        showToast(errorMessageDisplay);

                                        // Failure tracking is sent only when the code check fails;
                                        // a failed four-value check in this flow sends no tracking
                                        // event.
                                        Map<String, String> params = new HashMap<>();
                                        params.put("time_cost", String.valueOf(SystemClock.elapsedRealtime() - mSubmitStartTime));
                                        params.put("succeed", "0");
                                        PageTracker.trackTap(getPageAlias(), "loan_preauth_4_elements_press_next_button", params);
                                    }
                                });
                        req.build().execute();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessageDisplay) {
                        dismissProgressDialog();
                        if (DialogHelper.showDialog(DriverReAuthActivity.this, errorCode, errorMessageDisplay)) {
                            return;
                        }
                        if (ErrorCode.SYNC_LOAN.is(errorCode)) {
                            SyncLoanInfo syncLoanInfo = GsonUtils.fromJson(errorMessageDisplay, SyncLoanInfo.class);
                            showSyncLoanDialog(syncLoanInfo);
                        } else {
                            showToast(errorMessageDisplay);
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * Adds nothing beyond the fragment's own validation; a false result makes submit return before
     * any request.
     */
    private boolean checkParams() {
        if (!mSixElementsFragment.checkParams()) {
            return false;
        }

        return true;
    }

    private void onAuthSuccess(String target) {
        // An empty target means authorization is complete, so the screen finishes now; otherwise
        // the next step is opened for a result and this screen waits in onActivityResult.
        if (StringUtil.isEmpty(target)) {
            successAndExit();
        } else {
            LoanRouter.startRouteForResultQuietly(this, target, REQUEST_CODE_FOR_OTHER_STEPS);
        }

        // Success tracking runs after finishing or routing has started, with succeed "1" and the
        // same time_cost formula as the failure path.
        Map<String, String> params = new HashMap<>();
        params.put("time_cost", String.valueOf(SystemClock.elapsedRealtime() - mSubmitStartTime));
        params.put("succeed", "1");
        PageTracker.trackTap(getPageAlias(), "loan_preauth_4_elements_press_next_button", params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so even a cancelled next step ends this screen with
        // RESULT_OK.
        if (requestCode == REQUEST_CODE_FOR_OTHER_STEPS) {
            successAndExit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_add_bankcard;
    }

    @Override
    public String getPageAlias() {
        return "loan_preauth_4_elements";
    }
}
