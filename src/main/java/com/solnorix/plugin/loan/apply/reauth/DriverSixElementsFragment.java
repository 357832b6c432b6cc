/*
 * Collects a name, an ID number, a bank card number, a mobile number and a verification code, then
 * checks them before a code request and again before submission. A tap on the get-code button runs
 * checkFourElements and, only if that passes and a delegate is set, calls
 * VerifyCodeDelegate.requestVerifyCode. The host then calls onRequestVerifyCodeSuccess, which
 * disables the button and runs a countdown held in mTimer until onFinish restores the button.
 * checkParams repeats the four checks and adds the code check when the identify row is visible,
 * and onDestroy cancels any running countdown.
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

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseFragment;
import com.solnorix.plugin.loan.utils.DataFormatter;
import com.solnorix.plugin.loan.utils.image.ImageSelector;
import com.solnorix.plugin.loan.view.TrackedEditText;
import com.solnorix.utils.base.StringUtil;

public class DriverSixElementsFragment extends BaseFragment {
    /**
     * Passed to CountDownTimer as total milliseconds, so 60000 gives a 60-second wait before the
     * button is re-enabled.
     */
    private static final long COUNTDOWN_TIME_SECONDS = 60000L;
    /**
     * The tick interval in milliseconds, so onTick fires about once a second and updates the
     * label.
     */
    private static final long DURATION = 1000L;
    private static final ImageSelector.Mode SELECT_ID_MODE = ImageSelector.Mode.CAMERA;

    @BindView(R.id.et_real_name)
    EditText mEtRealName;

    @BindView(R.id.et_id_no)
    EditText mEtIdNo;

    @BindView(R.id.et_bankcard_no)
    EditText mEtBankcardNo;

    @BindView(R.id.et_mobile_phone)
    EditText mEtMobilePhone;

    @BindView(R.id.et_identify_code)
    TrackedEditText mEtIdentifyCode;

    @BindView(com.solnorix.phantom.plugin.loan.R.id.ll_identify)
    LinearLayout mLlIdentify;

    @BindView(com.solnorix.phantom.plugin.loan.R.id.btn_get_code)
    TextView mBtnGetCode;

    /**
     * Non-null only while a countdown runs; onFinish and cancelTimer set it back to null.
     */
    private CountDownTimer mTimer;
    /**
     * Stays null until setDelegate is called, and while it is null a get-code tap still validates
     * and shows toasts but sends no request.
     */
    private VerifyCodeDelegate mDelegate;

    @Override
    protected int getLayoutResId() {
        return R.layout.new_fragment_six_elements;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each AppMethodBeat.i has a matching AppMethodBeat.o in reverse order on every exit path,
        // including early returns and throws, so the trace markers stay paired.
        AppMethodBeat.i(2844);
        AppMethodBeat.i(668623);
        super.onActivityResult(requestCode, resultCode, data);
        AppMethodBeat.o(668623);
        AppMethodBeat.o(2844);
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Bundle arguments) {
    }

    public void setDelegate(VerifyCodeDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * These getters return the views themselves, so callers can set the text, enabled state or tag
     * that getEditTextContent later reads.
     */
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

    public String getRealName() {
        AppMethodBeat.i(2845);
        AppMethodBeat.i(668624);
        // Goes through getEditTextContent, so a disabled, tagged field yields its tag, not its
        // visible text.
        String content = getEditTextContent(this.mEtRealName);
        AppMethodBeat.o(668624);
        AppMethodBeat.o(2845);
        return content;
    }

    public String getIdNo() {
        AppMethodBeat.i(2846);
        AppMethodBeat.i(668625);
        String content = getEditTextContent(this.mEtIdNo);
        AppMethodBeat.o(668625);
        AppMethodBeat.o(2846);
        return content;
    }

    public String getBankcardNo() {
        AppMethodBeat.i(2847);
        AppMethodBeat.i(668626);
        String content = getEditTextContent(this.mEtBankcardNo);
        AppMethodBeat.o(668626);
        AppMethodBeat.o(2847);
        return content;
    }

    public String getMobilePhone() {
        AppMethodBeat.i(2848);
        AppMethodBeat.i(668627);
        String content = getEditTextContent(this.mEtMobilePhone);
        AppMethodBeat.o(668627);
        AppMethodBeat.o(2848);
        return content;
    }

    // A disabled field with a tag reports the tag instead of its visible text
    private String getEditTextContent(EditText editText) {
        AppMethodBeat.i(2849);
        AppMethodBeat.i(668628);
        // The tag must be a String or the cast throws ClassCastException, and an enabled field
        // reports its typed text even when it carries a tag.
        if (!editText.isEnabled() && editText.getTag() != null) {
            String tag = (String) editText.getTag();
            AppMethodBeat.o(668628);
            AppMethodBeat.o(2849);
            return tag;
        }
        String text = editText.getText().toString();
        AppMethodBeat.o(668628);
        AppMethodBeat.o(2849);
        return text;
    }

    public LinearLayout getLlIdentify() {
        return mLlIdentify;
    }

    /**
     * Reads the typed text directly rather than through getEditTextContent, so a tag on the code
     * field is never used.
     */
    public String getVerifyCode() {
        AppMethodBeat.i(2850);
        AppMethodBeat.i(668629);
        String code = this.mEtIdentifyCode.getText().toString();
        AppMethodBeat.o(668629);
        AppMethodBeat.o(2850);
        return code;
    }

    @OnClick(com.solnorix.phantom.plugin.loan.R.id.btn_get_code)
    void onClickGetVerifyCode() {
        AppMethodBeat.i(2851);
        AppMethodBeat.i(668630);
        // The check runs first, so invalid input gets a toast and focus even when no delegate is
        // set.
        if (checkFourElements() && this.mDelegate != null) {
            this.mDelegate.requestVerifyCode();
        }
        AppMethodBeat.o(668630);
        AppMethodBeat.o(2851);
    }

    /**
     * Checks name, ID, bank card and phone in that order and stops at the first failure, showing a
     * toast and focusing that field; for example, with a blank name and a bad phone only the
     * name's hint is shown. The name, ID and phone failures show the field's hint, while the bank
     * card failure shows a fixed string resource.
     */
    private boolean checkFourElements() {
        AppMethodBeat.i(2852);
        AppMethodBeat.i(668631);
        if (StringUtil.isBlank(getRealName())) {
            showToast(this.mEtRealName.getHint().toString());
            this.mEtRealName.requestFocus();
            AppMethodBeat.o(668631);
            AppMethodBeat.o(2852);
            return false;
        } else if (!DataFormatter.isIdCardNo(getIdNo())) {
            showToast(this.mEtIdNo.getHint().toString());
            this.mEtIdNo.requestFocus();
            AppMethodBeat.o(668631);
            AppMethodBeat.o(2852);
            return false;
        } else if (!DataFormatter.isBankCardNo(getBankcardNo())) {
            showToast(R.string.please_input_bankcard_no);
            this.mEtBankcardNo.requestFocus();
            AppMethodBeat.o(668631);
            AppMethodBeat.o(2852);
            return false;
        } else if (DataFormatter.isMobileNumber(getMobilePhone())) {
            AppMethodBeat.o(668631);
            AppMethodBeat.o(2852);
            return true;
        } else {
            showToast(this.mEtMobilePhone.getHint().toString());
            this.mEtMobilePhone.requestFocus();
            AppMethodBeat.o(668631);
            AppMethodBeat.o(2852);
            return false;
        }
    }

    /**
     * Disables the button at once, then counts down and re-enables it in onFinish, so no second
     * request can start from the button until the countdown ends.
     */
    public void onRequestVerifyCodeSuccess() {
        AppMethodBeat.i(2853);
        AppMethodBeat.i(668632);
        this.mBtnGetCode.setEnabled(false);
        this.mTimer = new CountDownTimer(COUNTDOWN_TIME_SECONDS, DURATION) {
            @Override
            public void onTick(long millisUntilFinished) {
                AppMethodBeat.i(1316);
                AppMethodBeat.i(664098);
                try {
                    // Integer division truncates, so 59999 ms left shows as 59 seconds.
                    int secondsUntilFinished = (int) (millisUntilFinished / 1000);
                    // getString needs the fragment attached to its host; a detached fragment skips
                    // the label update.
                    if (DriverSixElementsFragment.this.isAdded()) {
                        DriverSixElementsFragment.this.mBtnGetCode.setText(DriverSixElementsFragment.this.getString(R.string.f_get_identify_code_after_count_down, new Object[]{Integer.valueOf(secondsUntilFinished)}));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DriverSixElementsFragment.this.cancelTimer();
                }
                AppMethodBeat.o(664098);
                AppMethodBeat.o(1316);
            }

            @Override
            public void onFinish() {
                AppMethodBeat.i(1317);
                AppMethodBeat.i(664099);
                // Restores the button and clears mTimer, so a later cancelTimer call does nothing.
                DriverSixElementsFragment.this.mBtnGetCode.setEnabled(true);
                DriverSixElementsFragment.this.mBtnGetCode.setText(R.string.get_identify_code);
                DriverSixElementsFragment.this.mTimer = null;
                AppMethodBeat.o(664099);
                AppMethodBeat.o(1317);
            }
        };
        this.mTimer.start();
        AppMethodBeat.o(668632);
        AppMethodBeat.o(2853);
    }

    /**
     * Does nothing when no countdown is running.
     */
    private void cancelTimer() {
        AppMethodBeat.i(2854);
        AppMethodBeat.i(668633);
        if (this.mTimer != null) {
            this.mTimer.cancel();
            this.mTimer = null;
        }
        AppMethodBeat.o(668633);
        AppMethodBeat.o(2854);
    }

    /**
     * Re-runs the four field checks, so a submission fails on the same toasts as a code request.
     */
    public boolean checkParams() {
        AppMethodBeat.i(2855);
        AppMethodBeat.i(668634);
        if (!checkFourElements()) {
            AppMethodBeat.o(668634);
            AppMethodBeat.o(2855);
            return false;
        }
        // The code is required only while the identify row is shown, and any non-empty input
        // passes here.
        if (this.mLlIdentify.getVisibility() == View.VISIBLE && this.mEtIdentifyCode.length() == 0) {
            showToast(this.mEtIdentifyCode.getHint().toString());
            this.mEtIdentifyCode.requestFocus();
            AppMethodBeat.o(668634);
            AppMethodBeat.o(2855);
            return false;
        }
        AppMethodBeat.o(668634);
        AppMethodBeat.o(2855);
        return true;
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(2856);
        AppMethodBeat.i(668635);
        // The timer is cancelled before super.onDestroy so no tick reaches the button after the
        // fragment is destroyed.
        cancelTimer();
        super.onDestroy();
        AppMethodBeat.o(668635);
        AppMethodBeat.o(2856);
    }

    /**
     * Implemented by the host to send the code request; it is called only after checkFourElements
     * passes.
     */
    public interface VerifyCodeDelegate {
        void requestVerifyCode();
    }
}
