/*
 * Collects a borrower's name, ID number, bank card number and phone, plus an SMS code when the
 * server asks for one. It validates them and passes them to DriverAuthPresenter, which reports
 * back through the IDriverIAuthView callbacks implemented here. For each field, whether it is
 * enabled decides where its value comes from: the typed text, or the unmasked original kept in the
 * view tag. Confirming either uploads the four elements first and submits the code in
 * uploadFourElementsSuccess, or submits the code directly when the phone field is locked. next and
 * fail report how long the submission took.
 */
package com.solnorix.plugin.loan.apply.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;

import com.solnorix.host.router.RouterCallback;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.auth.model.AuthPageInfo;
import com.solnorix.plugin.loan.apply.auth.model.FourElementsInfo;
import com.solnorix.plugin.loan.apply.fourelements.model.SyncLoanInfo;
import com.solnorix.plugin.loan.apply.id.model.IdPhoto;
import com.solnorix.plugin.loan.base.BaseRiskActivity;
import com.solnorix.plugin.loan.dialog.NormalDialog;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.utils.DataFormatter;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.utils.image.ImageSelector;
import com.solnorix.plugin.loan.view.BoldTextView;
import com.solnorix.plugin.loan.view.RatioRelativeLayout;
import com.solnorix.plugin.loan.view.TrackableEditView;
import com.solnorix.utils.base.StringUtil;

import java.util.HashMap;

public class DriverAuthActivity extends BaseRiskActivity implements IDriverIAuthView {

    private static final int SELECT_ID_FRONT_PIC = 1;
    private static final int SELECT_ID_BACK_PIC = 2;
    private static final ImageSelector.Mode SELECT_ID_MODE = ImageSelector.Mode.CAMERA;

    /**
     * Total countdown length in milliseconds (60,000, one minute), as CountDownTimer expects.
     */
    private static final long COUNTDOWN_TIME_SECONDS = 60 * 1000;
    /**
     * Tick interval in milliseconds, so the button label updates once per second.
     */
    private static final long DURATION = 1000;

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.btn_activity_back)
    ImageButton mBtnActivityBack;

    @BindView(R.id.iv_confirm)
    ImageView mIvConfirm;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.iv_top_background)
    ImageView mIvTopBackground;
    @BindView(R.id.fl_confirm)
    RatioRelativeLayout mFlConfirm;

    @BindView(com.lorvonix.lib.advert.view.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_label1)
    BoldTextView mTvLabel1;
    @BindView(R.id.tv_label2)
    TextView mTvLabel2;
    @BindView(R.id.tv_label3)
    TextView mTvLabel3;

    @BindView(R.id.et_id_no)
    TrackableEditView mEtIdNo;
    @BindView(R.id.et_bankcard_no)
    TrackableEditView mEtBankcardNo;
    @BindView(R.id.et_mobile_phone)
    TrackableEditView mEtMobilePhone;
    @BindView(R.id.et_identify_code)
    TrackableEditView mEtIdentifyCode;
    @BindView(R.id.et_real_name)
    TrackableEditView mEtRealName;

    @BindView(com.solnorix.phantom.plugin.loan.R.id.ll_identify)
    LinearLayout mLlIdentify;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.btn_get_code)
    Button mBtnGetCode;

    @BindView(R.id.tv_four_elements_passed)
    TextView mTvFourElementsPassed;

    @BindView(R.id.focus_view)
    View mFocusView;

    private DriverAuthPresenter mPresenter;
    /**
     * Only one countdown should run at a time; cancelTimer nulls this, so repeated cancels do
     * nothing.
     */
    private CountDownTimer mTimer;

    /**
     * Set when a confirm passes validation; next and fail subtract it from the current
     * elapsedRealtime to give time_cost.
     */
    private long mSubmitStartTime;
    /**
     * Null when the launching intent has no "source" extra; passed unchanged to the presenter when
     * an SMS code is requested.
     */
    private String mSource = null;

    /**
     * Filled by fillPvVaulesFourElementsInfo and returned by getPageValues.
     */
    private ArrayMap<String, String> mPageValues = new ArrayMap<>();

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        // Read from getIntent() rather than the intent parameter.
        mSource = getIntent().getStringExtra("source");
        mPresenter = new DriverAuthPresenter(this);
        //init view
        mBtnActivityBack.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                onBackPressed();
            }
        });
        //init other view
        mBtnGetCode.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Sends first and tracks afterwards, whereas the confirm button tracks before
                // validating.
                sendIdentifyCode();
                PageTracker.trackTapSimple(getPageAlias(), "loan_auth_getVerifyCode_click");
            }
        });
        mFlConfirm.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                PageTracker.trackTapSimple(getPageAlias(), "loan_auth_confirm");
                checkAndConfirm();
            }
        });
        // Runs after all listeners are attached, so the page responds to taps as soon as data
        // arrives.
        mPresenter.initData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_driver_auth;
    }

    @Override
    protected void softKeyBoardHide() {
        // Moves focus to a dedicated view so that no input field keeps focus once the keyboard
        // hides.
        mFocusView.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown so that no later tick writes to the button of a
        // destroyed activity.
        cancelTimer();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //The requests of init data all failed
    @Override
    public void onRetryInit(int retryNum) {
        // Repeats the whole initial load; retryNum is not used.
        mPresenter.initData();
    }

    @Override
    public void updatePageInfo(AuthPageInfo authPageInfo) {
        mTvTitle.setText(authPageInfo.title);
        // vtitle, content and tip are rendered as HTML markup, while title is set as plain text.
        mTvLabel1.setText(Html.fromHtml(authPageInfo.vtitle));
        mTvLabel2.setText(Html.fromHtml(authPageInfo.content));
        mTvLabel3.setText(Html.fromHtml(authPageInfo.tip));
        ImageLoaderHelper.loadImage(authPageInfo.backGroundUrl, mIvTopBackground);
        ImageLoaderHelper.loadImage(authPageInfo.buttonBackGroundUrl, mIvConfirm);
        // Stores the loan type on an inherited field.
        mLoanType = authPageInfo.loanType;
    }

    @Override
    public void updateFourElements(FourElementsInfo fourElementsInfo) {
        fillPvVaulesFourElementsInfo(fourElementsInfo);
        // Type 0 locks only name and ID number, type 1 locks all four fields, and any other type
        // leaves all four editable with prefilled values.
        if (fourElementsInfo.type == 0) {
            //true auth
            mEtRealName.setEnabled(false);
            mEtIdNo.setEnabled(false);
            // Shows the masked name but stores the real one in the tag, which
            // checkAndGetFourElements reads while the field is disabled.
            mEtRealName.setText(DataFormatter.maskName(fourElementsInfo.userName));
            mEtRealName.setTag(fourElementsInfo.userName);
            mEtIdNo.setText(DataFormatter.maskIdCardNo(fourElementsInfo.idcards));
            mEtIdNo.setTag(fourElementsInfo.idcards);
            if (fourElementsInfo.bankCard != null) {
                mEtBankcardNo.setText(fourElementsInfo.bankCard);
                // Places the cursor after the prefilled card number.
                mEtBankcardNo.setSelection(fourElementsInfo.bankCard.length());
            }
            mEtBankcardNo.requestFocus();
            mEtMobilePhone.setText(fourElementsInfo.phone != null ? fourElementsInfo.phone : "");
        } else if (fourElementsInfo.type == 1) {
            //相关信息已四要素鉴权通过，显示已脱敏的信息并且不能改动
            mEtRealName.setEnabled(false);
            mEtIdNo.setEnabled(false);
            mEtBankcardNo.setEnabled(false);
            mEtMobilePhone.setEnabled(false);
            mEtRealName.setText(DataFormatter.maskName(fourElementsInfo.userName));
            mEtRealName.setTag(fourElementsInfo.userName);
            mEtIdNo.setText(DataFormatter.maskIdCardNo(fourElementsInfo.idcards));
            mEtIdNo.setTag(fourElementsInfo.idcards);
            // Shows only the last four card digits; the full number stays in the tag.
            mEtBankcardNo.setText(DataFormatter.maskAllButLast4(fourElementsInfo.bankCard));
            mEtBankcardNo.setTag(fourElementsInfo.bankCard);
            mEtMobilePhone.setText(DataFormatter.maskPhoneNumber(fourElementsInfo.phone));
            mEtMobilePhone.setTag(fourElementsInfo.phone);
            mTvFourElementsPassed.setVisibility(View.VISIBLE);
        } else {
            if (fourElementsInfo.userName != null) {
                mEtRealName.setText(fourElementsInfo.userName);
                mEtRealName.setSelection(fourElementsInfo.userName.length());
            }
            mEtRealName.requestFocus();
            mEtIdNo.setText(fourElementsInfo.idcards!= null ? fourElementsInfo.idcards :"");
            mEtBankcardNo.setText(fourElementsInfo.bankCard != null ? fourElementsInfo.bankCard : "");
            mEtMobilePhone.setText(fourElementsInfo.phone != null ? fourElementsInfo.phone : "");
        }
        // The SMS row is only ever shown here, never hidden, so once it is visible
        // checkInfoValidity requires a code.
        if (fourElementsInfo.sendSms) {
            mLlIdentify.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateIdPhoto(IdPhoto front, IdPhoto back) {

    }

    /**
     * Records which of the four elements arrived prefilled, one key per element. For example, a
     * non-empty name and phone with the other two empty adds only defaultEntry0 and defaultEntry3.
     */
    private void fillPvVaulesFourElementsInfo(FourElementsInfo fourElementsInfo) {
        if (StringUtil.isNotEmpty(fourElementsInfo.userName)) {
            mPageValues.put("defaultEntry0", "name");
        }
        if (StringUtil.isNotEmpty(fourElementsInfo.idcards)) {
            mPageValues.put("defaultEntry1", "identityCard");
        }
        if (StringUtil.isNotEmpty(fourElementsInfo.bankCard)) {
            mPageValues.put("defaultEntry2", "bankCard");
        }
        if (StringUtil.isNotEmpty(fourElementsInfo.phone)) {
            mPageValues.put("defaultEntry3", "bankPhoneNamber");
        }
    }

    @Override
    public void sendIdentifyCodeSuccess() {
        // Clears any countdown still running so that two timers don't write to the same button.
        cancelTimer(); //先把已经存在的取消了
        mBtnGetCode.setEnabled(false); //点击完成后，不可用
        mTimer = new CountDownTimer(COUNTDOWN_TIME_SECONDS, DURATION) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    // Integer division truncates, so 59,400 ms left shows as 59.
                    int count = (int) (millisUntilFinished / 1000);
                    // Skips the label update once the activity is finishing.
                    if(!isFinishing()) {
                        mBtnGetCode.setText(getString(R.string.f_get_identify_code_after_count_down, count));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failing update stops the countdown, and the button stays disabled because
                    // onFinish does not run after a cancel.
                    cancelTimer();
                }
            }

            @Override
            public void onFinish() {
                mBtnGetCode.setEnabled(true);
                mBtnGetCode.setText(R.string.get_identify_code);
                // Drops the finished timer so the next send starts from a clean state.
                mTimer = null;
            }
        };
        mTimer.start();
    }

    @Override
    public void uploadFourElementsSuccess() {
        // Second step of the confirm flow: the code is read at callback time, after the four
        // elements have been uploaded.
        String verifyCode = mEtIdentifyCode.getText().toString().trim();
        mPresenter.submitAuth(verifyCode);
    }

    @Override
    public void authSuccess(String itemId) {
    }

    @Override
    public void showSyncLoanDialog(final SyncLoanInfo syncLoanInfo) {
        PageTracker.trackTapSimple(getPageAlias(), "loan_auth_show_sync_dialog");
        // The cancel button only records a tracking event; the confirm button asks the presenter
        // to sync using the account id carried in the info, and syncLoanSuccess then closes the
        // page.
        showDialogSafely(new NormalDialog.Builder(this)
                .setLeftButtonText(R.string.cancel)
                .setRightButtonText(R.string.confirm)
                .setMessage(syncLoanInfo.errorMsg)
                .setCallback(new NormalDialog.Callback() {
                    @Override
                    public void onLeftClick() {
                        PageTracker.trackTapSimple(getPageAlias(), "loan_auth_cancel_sync_loan");
                    }

                    @Override
                    public void onRightClick() {
                        PageTracker.trackTapSimple(getPageAlias(), "loan_auth_sync_loan");
                        mPresenter.syncLoan(syncLoanInfo.appAccountId);
                    }
                }).build());
    }

    @Override
    public void syncLoanSuccess() {
        finish();
    }

    private void cancelTimer() {
        // Null check lets this run from onDestroy, from a new send and from a failing tick without
        // error.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void sendIdentifyCode() {
        // A null result means a toast has already been shown and focus moved to the first invalid
        // field, so nothing is sent.
        String[] fourElements = checkAndGetFourElements();
        if (fourElements != null) {
            // Chooses the request by whether the phone field is editable, which is false only for
            // type 1 data.
            if (mEtMobilePhone.isEnabled()) {
                mPresenter.sendIdentifyCode(mSource, fourElements[0], fourElements[1], fourElements[2], fourElements[3]);
            } else {
                mPresenter.sendIdentifyCodeForPassed(mSource, fourElements[0], fourElements[1], fourElements[2], fourElements[3]);
            }
        }
    }

    private void checkAndConfirm() {
        String[] fourElements = checkAndGetFourElements();
        if (fourElements != null) {
            // doConfirm repeats the four-element check itself, inside checkInfoValidity.
            doConfirm();
        }
    }

    private void doConfirm() {
        if (checkInfoValidity()) {
            // The start time is taken before the presenter call, so time_cost in next or fail
            // covers the whole server round trip.
            mSubmitStartTime = SystemClock.elapsedRealtime();
            if (checkInfoValidity()) {
                // Not null here, because checkInfoValidity just succeeded on the same field state.
                String[] fourElements = checkAndGetFourElements();
                String verifyCode = mEtIdentifyCode.getText().toString().trim();
                if (mEtMobilePhone.isEnabled()) {
                    PageTracker.trackTapSimple(getPageAlias(), "loan_auth_uplopad_four");
                    mPresenter.uploadFourElements(fourElements[0], fourElements[1], fourElements[2], fourElements[3]);
                } else {
                    // Locked phone means the elements already passed, so only the verification
                    // code is submitted.
                    mPresenter.submitAuth(verifyCode);
                }
            }
        }
    }

    private boolean checkInfoValidity() {
        if (checkAndGetFourElements() == null) {
            return false;
        }

        // A code is required only when the SMS row is visible; otherwise the typed code field is
        // ignored.
        if (mLlIdentify.getVisibility() == View.VISIBLE) {
            String verifyCode = mEtIdentifyCode.getText().toString().trim();
            if (StringUtil.isBlank(verifyCode)) {
                // The field's hint text doubles as the error message.
                showToast(mEtIdentifyCode.getHint().toString());
                mEtIdentifyCode.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Checks fields in a fixed order (name, ID, card, phone) and stops at the first failure,
     * showing that field's hint and focusing it. On success it returns them in that order, which
     * is the order the presenter methods take them.
     */
    private String[] checkAndGetFourElements() {
        String spliceName;
        if (!mEtRealName.isEnabled()) {
            // Disabled fields show masked text, so their real value is taken from the tag set in
            // updateFourElements.
            spliceName = (String) mEtRealName.getTag();
        } else {
            spliceName = mEtRealName.getText().toString().trim();
        }
        if (StringUtil.isBlank(spliceName)) {
            showToast(mEtRealName.getHint().toString());
            mEtRealName.requestFocus();
            return null;
        }
        String idCardNo;
        if (!mEtIdNo.isEnabled()) {
            idCardNo = (String) mEtIdNo.getTag();
        } else {
            idCardNo = mEtIdNo.getText().toString().trim();
        }
        // Format checks are delegated to DataFormatter; the name is only checked for being
        // non-blank.
        if (!DataFormatter.isIdCardNo(idCardNo)) {
            showToast(mEtIdNo.getHint().toString());
            mEtIdNo.requestFocus();
            return null;
        }

        String bankcardNo;
        if (!mEtBankcardNo.isEnabled()) {
            bankcardNo = (String) mEtBankcardNo.getTag();
        } else {
            bankcardNo = mEtBankcardNo.getText().toString().trim();
        }
        if (!DataFormatter.isBankCardNo(bankcardNo)) {
            showToast(mEtBankcardNo.getHint().toString());
            mEtBankcardNo.requestFocus();
            return null;
        }

        String phone;
        if (!mEtMobilePhone.isEnabled()) {
            phone = (String) mEtMobilePhone.getTag();
        } else {
            phone = mEtMobilePhone.getText().toString().trim();
        }
        if (!DataFormatter.isMobileNumber(phone)) {
            showToast(mEtMobilePhone.getHint().toString());
            mEtMobilePhone.requestFocus();
            return null;
        }

        return new String[]{spliceName, idCardNo, bankcardNo, phone};
    }

    @Override
    public ArrayMap<String, String> getPageValues() {
        return mPageValues;
    }

    @Override
    public void next(String url) {
        if (StringUtil.isNotBlank(url)) {
            // Finishes the activity only when the router invokes the callback; a blank URL
            // finishes at once.
            LoanRouter.routeUriWithCallback(DriverAuthActivity.this, url, new RouterCallback() {
                @Override
                public void callback(String s) {
                    DriverAuthActivity.this.finish();
                }
            });
        } else {
            finish();
        }
        // The success event is recorded after starting either kind of exit, with succeed set to
        // "1".
        HashMap<String,String> extraMap = new HashMap<>();
        extraMap.put("time_cost", String.valueOf(SystemClock.elapsedRealtime() - mSubmitStartTime));
        extraMap.put("succeed","1");
        PageTracker.trackTap(getPageAlias(),"loan_auth_4_elements_press_next_button", extraMap);
    }

    @Override
    public void fail() {
        // Same event as in next but with succeed set to "0"; the activity stays open so the user
        // can retry.
        HashMap<String,String> extraMap = new HashMap<>();
        extraMap.put("time_cost", String.valueOf(SystemClock.elapsedRealtime() - mSubmitStartTime));
        extraMap.put("succeed","0");
        PageTracker.trackTap(getPageAlias(),"loan_auth_4_elements_press_next_button", extraMap);
    }

    @Override
    public String getPageAlias() {
        // Used as the page name for every tracking event sent from this screen.
        return "loan_auth_4_elements";
    }

    @Override
    protected boolean needSoftKeyBoardListener(){
        // Returns true, turning on the keyboard listening for this page.
        return true;
    }
}
