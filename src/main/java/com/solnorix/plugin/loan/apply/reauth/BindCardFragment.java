/*
 * Holds the bank-card form: name, ID, card and phone inputs, a verification-code row and a
 * get-code button. Field getters return a disabled field's tag instead of its masked text. Tapping
 * get-code validates the four fields and asks the Delegate to send a code. The delegate then calls
 * onRequestVerifyCodeSuccess, which disables the button for a 60-second countdown and marks later
 * requests as resends. checkParams repeats the field checks and adds the code when its row is
 * visible, and the timer is cancelled on destroy.
 */
package com.solnorix.plugin.loan.apply.reauth;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseFragment;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.view.TrackedEditText;
import com.solnorix.utils.base.StringUtil;

public class BindCardFragment extends BaseFragment {
    @BindView(R.id.et_real_name)
    EditText mEtRealName;
    @BindView(R.id.et_id_no)
    EditText mEtIdNo;
    @BindView(R.id.et_bankcard_no)
    EditText mEtBankcardNo;
    @BindView(R.id.et_mobile_phone)
    EditText mEtMobilePhone;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.ll_identify)
    LinearLayout mLlIdentify;
    @BindView(R.id.et_identify_code)
    TrackedEditText mEtIdentifyCode;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.btn_get_code)
    TextView mBtnGetCode;

    private static final long DURATION = 1000;
    /**
     * 60 × 1000 = 60000 ms total, ticking every DURATION (1000 ms).
     */
    private static final long COUNTDOWN_TIME_SECONDS = 60 * DURATION;
    private CountDownTimer mTimer;
    /**
     * False until the first countdown finishes; only ever set to true afterwards, and sent as
     * "resend".
     */
    private boolean mIsResend;
    private Delegate mDelegate;

    public static interface Delegate {
        void requestVerifyCode();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.new_fragment_six_elements;
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Bundle extra) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public EditText getEtRealName() {
        return mEtRealName;
    }

    public EditText getEtIdNo() {
        return mEtIdNo;
    }

    public EditText getEtBankcardNo() {
        return mEtBankcardNo;
    }

    public EditText getEtMobilePhone() {
        return mEtMobilePhone;
    }

    public TrackedEditText getEtIdentify() {
        return mEtIdentifyCode;
    }

    public TextView getTvIdentify() {
        return mBtnGetCode;
    }

    public String getRealName() {
        return getEditTextContent(mEtRealName);
    }

    public String getIdNo() {
        return getEditTextContent(mEtIdNo);
    }

    public String getBankcardNo() {
        return getEditTextContent(mEtBankcardNo);
    }

    public String getMobilePhone() {
        return getEditTextContent(mEtMobilePhone);
    }

    // A locked field shows masked text, so its real value is read from the tag
    private String getEditTextContent(EditText et) {
        // The cast relies on setupView storing Strings as tags. An enabled field returns its typed
        // text even if a tag was set, so edits to an editable prefilled field are what get sent.
        if (!et.isEnabled() && et.getTag() != null) {
            return (String)et.getTag();
        } else {
            return et.getText().toString();
        }
    }

    public LinearLayout getLlIdentify() {
        return mLlIdentify;
    }

    public boolean isResend() {
        return mIsResend;
    }

    public String getVerifyCode() {
        return mEtIdentifyCode.getText().toString();
    }

    @OnClick(com.solnorix.phantom.plugin.loan.R.id.btn_get_code)
    void onClickGetVerifyCode() {
        PageTracker.trackTapSimple(getContentPageName(), "loan_bind_bank_card_sms_code_btn");
        // With no delegate set, validation still runs but no code is requested.
        if (checkFourElements() && mDelegate != null) {
            mDelegate.requestVerifyCode();
        }
    }

    /**
     * Checks run in display order and stop at the first blank field, focusing it. Toasts reuse the
     * field hint, except for the card, whose hint setupView replaces with a different message.
     */
    private boolean checkFourElements() {
        if (StringUtil.isBlank(getRealName())) {
            showToast(mEtRealName.getHint().toString());
            mEtRealName.requestFocus();
            return false;
        }

        if (StringUtil.isBlank(getIdNo())) {
            showToast(mEtIdNo.getHint().toString());
            mEtIdNo.requestFocus();
            return false;
        }

        if (StringUtil.isBlank(getBankcardNo())) {
            showToast(R.string.please_input_bankcard_no);
            mEtBankcardNo.requestFocus();
            return false;
        }

        if (StringUtil.isBlank(getMobilePhone())) {
            showToast(mEtMobilePhone.getHint().toString());
            mEtMobilePhone.requestFocus();
            return false;
        }

        return true;
    }

    public void onRequestVerifyCodeSuccess() {
        mBtnGetCode.setEnabled(false);

        mTimer = new CountDownTimer(COUNTDOWN_TIME_SECONDS, DURATION) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    // Whole seconds left, truncated: 59400 ms gives 59.
                    int countDown = (int) (millisUntilFinished / DURATION);

                    // getString needs the fragment attached; a tick after detachment skips the
                    // update.
                    if (isAdded()) {
                        mBtnGetCode.setText(getString(R.string.f_get_identify_code_after_count_down, countDown));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in a tick stops further countdown updates.
                    cancelTimer();
                }
            }

            @Override
            public void onFinish() {
                if (mBtnGetCode != null) {
                    mBtnGetCode.setEnabled(true);
                    mBtnGetCode.setText(R.string.get_identify_code);
                }

                // Dropping the reference lets cancelTimer skip a timer that has already finished.
                mTimer = null;
                mIsResend = true;
            }
        };

        mTimer.start();
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

    }

    public boolean checkParams() {
        if (!checkFourElements()) {
            return false;
        }

        // The code is required only when setupView has shown its row; any non-empty text passes
        // here.
        if (mLlIdentify.getVisibility() == View.VISIBLE &&
                mEtIdentifyCode.length() == 0) {
            showToast(mEtIdentifyCode.getHint().toString());
            mEtIdentifyCode.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        // Stops pending ticks so they do not touch this fragment's views after it is destroyed.
        cancelTimer();
        super.onDestroy();
    }
}
