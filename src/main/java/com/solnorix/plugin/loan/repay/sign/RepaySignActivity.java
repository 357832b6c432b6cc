/*
 * Screen where the user confirms repayment signing for a loan project with an SMS verification
 * code. initUi reads the mobile number and loan project number from the launching intent and wires
 * the submit button. If the caller reports that a code was already sent, it only starts the
 * countdown; otherwise it requests a code from the server. getIdentifyCode implements the code
 * view's callback, which is given this activity, so the view can trigger resends. submit posts the
 * entered code and, on success, returns RESULT_OK and finishes; onDestroy releases the code view.
 */
package com.solnorix.plugin.loan.repay.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.repay.sign.model.SignInfo;
import com.solnorix.plugin.loan.view.IdentifyCodeEditView;

/**
 * 还款签约页面
 */
public class RepaySignActivity extends BaseActivity implements IdentifyCodeEditView.IdentifyCodeCallback {

    /**
     * 贷款项目编号
     */
    public static final String LOAN_PROJECT_NO = "loanProjNo";
    /**
     * 手机号
     */
    public static final String MOBILE = "mobile";
    /**
     * 是否已经发送了验证码
     */
    public static final String HAD_SEND_CODE = "hadSendCode";
    /**
     * Assigned by RepaySignActivity_ViewBinding from the layout and nulled again when it unbinds.
     */
    @BindView(R.id.et_identify_code)
    IdentifyCodeEditView mEtIdentifyCode;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Read from the intent in initUi and sent with both the code request and the confirmation. It
     * stays null if the extra is absent.
     */
    private String mLoanProjNo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_repay_sign;
    }

    @Override
    public String getPageAlias() {
        return "loan_repay_sign";
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        AppMethodBeat.i(3281);
        AppMethodBeat.i(669637);
        // Used only to build the sent-code message when the caller already sent a code.
        String mobile = intent.getStringExtra(MOBILE);
        mLoanProjNo = intent.getStringExtra(LOAN_PROJECT_NO);
        mBtnSubmit.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                AppMethodBeat.i(2621);
                AppMethodBeat.i(668339);
                submit();
                AppMethodBeat.o(668339);
                AppMethodBeat.o(2621);
            }
        });
        // Passing this activity lets the code view call getIdentifyCode, for example to resend.
        mEtIdentifyCode.setCallback(this);

        // The extra defaults to false, so a caller that omits it makes the screen request a fresh
        // code.
        if (intent.getBooleanExtra(HAD_SEND_CODE, false)) {
            // 已经发送过验证码
            mEtIdentifyCode.startCountDown();
            // With no mobile number the countdown still runs; only the message is skipped.
            if (!TextUtils.isEmpty(mobile)) {
                mEtIdentifyCode.setMessage(getString(R.string.f_had_send_sms_identify_code_to_phone, mobile));
            }
        } else {
            getIdentifyCode();
        }
        AppMethodBeat.o(669637);
        AppMethodBeat.o(3281);
    }

    /**
     * Asks the server to send a code for mLoanProjNo and starts the countdown only when that
     * succeeds.
     */
    @Override
    public void getIdentifyCode() {
        AppMethodBeat.i(3282);
        AppMethodBeat.i(669638);
        showProgressDialog();
        RequestBuilder<SignInfo> builder = new RequestBuilder<>(this);
        builder.setUrl("/customized/apply/sign-apply")
                .addParam("loanProjNo", mLoanProjNo)
                .setResultType(SignInfo.class)
                .setCallback(new ResultCallback<SignInfo>() {
                    @Override
                    public void onSuccess(SignInfo result) {
                        AppMethodBeat.i(1451);
                        AppMethodBeat.i(664620);
                        dismissProgressDialog();
                        // On failure no countdown starts, so the user can ask again at once.
                        mEtIdentifyCode.startCountDown();
                        // This message uses the mobile number from the server reply, not the one
                        // from the intent.
                        if (result != null && !TextUtils.isEmpty(result.mobile)) {
                            mEtIdentifyCode.setMessage(getString(R.string.f_had_send_sms_identify_code_to_phone, result.mobile));
                        }
                        AppMethodBeat.o(664620);
                        AppMethodBeat.o(1451);
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        AppMethodBeat.i(1452);
                        AppMethodBeat.i(664621);
                        dismissProgressDialog();
                        showToast(errMsg);
                        AppMethodBeat.o(664621);
                        AppMethodBeat.o(1452);
                    }
                })
                .build()
                .execute();
        AppMethodBeat.o(669638);
        AppMethodBeat.o(3282);
    }

    /**
     * Checks locally that a code was entered, then sends it with the loan project number for
     * confirmation.
     */
    private void submit() {
        AppMethodBeat.i(3283);
        AppMethodBeat.i(669639);
        // 提交
        String code = mEtIdentifyCode.getIdentifyCode();
        // An empty code shows a toast and returns before any dialog or request.
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.please_input_identify_code);
            AppMethodBeat.o(669639);
            AppMethodBeat.o(3283);
            return;
        }
        showProgressDialog();
        // The result type is Void and no setResultType is set, so success carries no data.
        RequestBuilder<Void> builder = new RequestBuilder<>(this);
        builder.setUrl("/customized/apply/sign-confirm")
                .addParam("verifyCode", code)
                .addParam("loanProjNo", mLoanProjNo)
                .setCallback(new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        AppMethodBeat.i(3733);
                        AppMethodBeat.i(670148);
                        dismissProgressDialog();
                        // RESULT_OK tells the calling screen that signing succeeded before this
                        // screen closes.
                        setResult(RESULT_OK);
                        finish();
                        AppMethodBeat.o(670148);
                        AppMethodBeat.o(3733);
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        AppMethodBeat.i(3734);
                        AppMethodBeat.i(670149);
                        dismissProgressDialog();
                        showToast(errMsg);
                        AppMethodBeat.o(670149);
                        AppMethodBeat.o(3734);
                    }
                })
                .build()
                .execute();
        AppMethodBeat.o(669639);
        AppMethodBeat.o(3283);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(3284);
        AppMethodBeat.i(669640);
        // The code view is released before the superclass teardown runs.
        mEtIdentifyCode.release();
        super.onDestroy();
        AppMethodBeat.o(669640);
        AppMethodBeat.o(3284);
    }
}
