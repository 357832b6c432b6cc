/*
 * Drives a screen where the user confirms name, ID number, bank card and phone, requests an SMS
 * code and submits everything for authorization. initUi parses the intent's "data" JSON into
 * mBindInfo, installs BindCardFragment with this activity as its delegate and loads page info.
 * setupView then fills the fragment's fields and registers listeners. The fragment calls
 * requestVerifyCode after its own checks, and the Next button runs submit. A successful submit
 * publishes the card number on the EventBus and finishes with RESULT_OK.
 */
package com.solnorix.plugin.loan.apply.reauth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnorix.phantom.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.utils.DataFormatter;
import com.solnorix.plugin.loan.utils.EventBus;
import com.solnorix.host.client.utils.GsonUtils;
import com.solnorix.utils.base.StringUtil;

public class BindCardActivity extends BaseActivity implements BindCardFragment.Delegate {
    /**
     * Card and phone prefill plus optional bankCardId/funderId from the launching intent; may be
     * null, and every use checks for that.
     */
    private BindCardParams mBindInfo;
    /**
     * The form that owns all input views; this activity reads values only through its getters so
     * that locked fields yield their tagged full values.
     */
    private BindCardFragment mSixElementsFragment;
    @BindView(com.solnorix.plugin.loan.R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.btn_confirm)
    Button mBtnNext;

    @Override
    protected int getLayoutResId() {
        return com.solnorix.plugin.loan.R.layout.activity_new_add_bankcard;
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent statusSaveIntent) {
        ButterKnife.bind(this);

        mSixElementsFragment = new BindCardFragment();
        mSixElementsFragment.setDelegate(this);

        // The extra may be absent or unparsable, which is why setupView has a separate branch for
        // a null mBindInfo.
        String data = getIntent().getStringExtra("data");
        mBindInfo = GsonUtils.fromJson(data, BindCardParams.class);

        // The fragment's views are touched only in setupView, which runs after the page-info
        // response rather than directly after this commit.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, mSixElementsFragment).commit();

        requestPageInfo();
    }

    private void requestPageInfo() {
        showProgressDialog();

        // Loads name and ID prefill. On success the form is filled; on failure the init-fail
        // dialog is shown, and retrying it comes back here through onRetryInit.
        new RequestBuilder<SixElementInfo>(this)
                .setUrl("/app/user/query-loan-six-element")
                .setResultType(SixElementInfo.class)
                .setCallback(new ResultCallback<SixElementInfo>() {
                    @Override
                    public void onSuccess(SixElementInfo data) {
                        dismissProgressDialog();

                        setupView(data);
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        dismissProgressDialog();

                        showInitFailDialog(errMsg);
                    }
                })
                .build()
                .execute();
    }

    @Override
    public void onRetryInit(int requestCode) {
        requestPageInfo();
    }

    /**
     * Only the Next listener does real work; the other three just record tracking events. Because
     * this runs from setupView, Next does nothing until page info has loaded.
     */
    private void registerListener() {
        mSixElementsFragment.getEtBankcardNo().setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                PageTracker.trackTapSimple(getPageAlias(), "loan_bind_bank_card_bankCardNumber_focus");
            }
        });

        mSixElementsFragment.getEtMobilePhone().setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                PageTracker.trackTapSimple(getPageAlias(), "loan_bind_bank_card_phoneNumber_focus");
            }
        });

        mSixElementsFragment.getEtIdentify().setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                PageTracker.trackTapSimple(getPageAlias(), "loan_bind_bank_card_fillVerifyCode_focus");
            }
        });

        mBtnNext.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                PageTracker.trackTapSimple(getPageAlias(), "loan_bind_bank_card_next_btn");
                submit();
            }
        });
    }

    /**
     * Every field follows one pattern: with a value and editable, it shows the value; with a value
     * but locked, it shows a masked form and is disabled. For example, userName set with
     * userNameEditable false leaves the full name in the tag, masked text on screen and the field
     * disabled, so getRealName returns the tag.
     */
    private void setupView(SixElementInfo pageInfo) {
        mLlContent.setVisibility(View.VISIBLE);
        // Showing the code row makes the fragment's checkParams require a verification code before
        // submit.
        mSixElementsFragment.getLlIdentify().setVisibility(View.VISIBLE);
        registerListener();

        // Locked fields show a masked value; the full value is kept in the view's tag
        mSixElementsFragment.getEtRealName().setEnabled(true);
        if (!StringUtil.isEmpty(pageInfo.userName)) {
            mSixElementsFragment.getEtRealName().setTag(pageInfo.userName);
            if (pageInfo.userNameEditable) {
                mSixElementsFragment.getEtRealName().setText(pageInfo.userName);
            } else {
                mSixElementsFragment.getEtRealName().setText(DataFormatter.maskName(pageInfo.userName));
                mSixElementsFragment.getEtRealName().setEnabled(false);
            }
        }

        mSixElementsFragment.getEtIdNo().setEnabled(true);
        if (!StringUtil.isEmpty(pageInfo.idcards)) {
            mSixElementsFragment.getEtIdNo().setTag(pageInfo.idcards);
            if (pageInfo.idcardsEditable) {
                mSixElementsFragment.getEtIdNo().setText(pageInfo.idcards);
            } else {
                mSixElementsFragment.getEtIdNo().setText(DataFormatter.maskIdCardNo(pageInfo.idcards));
                mSixElementsFragment.getEtIdNo().setEnabled(false);
            }
        }

        // Bank card and phone come from the intent rather than page info. Without mBindInfo both
        // fields are just enabled and left empty, with the same hint.
        if (mBindInfo != null) {
            mSixElementsFragment.getEtBankcardNo().setEnabled(true);
            mSixElementsFragment.getEtBankcardNo().setHint(com.solnorix.plugin.loan.R.string.pls_do_not_use_psbc);
            if (!StringUtil.isEmpty(mBindInfo.bankCard)) {
                mSixElementsFragment.getEtBankcardNo().setTag(mBindInfo.bankCard);
                if (mBindInfo.isBankCardEditable()) {
                    mSixElementsFragment.getEtBankcardNo().setText(mBindInfo.bankCard);
                } else {
                    mSixElementsFragment.getEtBankcardNo().setText(DataFormatter.maskAllButLast4(mBindInfo.bankCard));
                    mSixElementsFragment.getEtBankcardNo().setEnabled(false);
                }
            }

            mSixElementsFragment.getEtMobilePhone().setEnabled(true);
            if (!StringUtil.isEmpty(mBindInfo.phone)) {
                mSixElementsFragment.getEtMobilePhone().setTag(mBindInfo.phone);
                if (mBindInfo.isPhoneEditable()) {
                    mSixElementsFragment.getEtMobilePhone().setText(mBindInfo.phone);
                } else {
                    mSixElementsFragment.getEtMobilePhone().setText(DataFormatter.maskPhoneNumber(mBindInfo.phone));
                    mSixElementsFragment.getEtMobilePhone().setEnabled(false);
                }
            }
        } else {
            mSixElementsFragment.getEtBankcardNo().setEnabled(true);
            mSixElementsFragment.getEtBankcardNo().setHint(com.solnorix.plugin.loan.R.string.pls_do_not_use_psbc);

            mSixElementsFragment.getEtMobilePhone().setEnabled(true);
        }
    }

    /**
     * Called by the fragment once its four fields pass validation. The request sends those values
     * (full tagged values for locked fields) and the fragment's resend flag, which becomes true
     * after an earlier countdown ends. bankCardId and funderId are added only when present.
     * Success starts the fragment's countdown; failure just shows the server message, and the
     * get-code button stays usable.
     */
    @Override
    public void requestVerifyCode() {
        showProgressDialog();

        RequestBuilder rb = new RequestBuilder<>(this)
                .setUrl("/app/user/send-verify-code")
                .addParam("userName", mSixElementsFragment.getRealName())
                .addParam("idcards", mSixElementsFragment.getIdNo())
                .addParam("bankCard", mSixElementsFragment.getBankcardNo())
                .addParam("phone", mSixElementsFragment.getMobilePhone())
                .addParam("source", "SIGN_AUTH")
                .addParam("resend", mSixElementsFragment.isResend());
        if (mBindInfo != null && StringUtil.isNotEmpty(mBindInfo.bankCardId)) {
            rb.addParam("bankCardId", mBindInfo.bankCardId);
        }
        if (mBindInfo != null && StringUtil.isNotEmpty(mBindInfo.funderId)) {
            rb.addParam("funderId", mBindInfo.funderId);
        }
        rb.setCallback(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                dismissProgressDialog();

                mSixElementsFragment.onRequestVerifyCodeSuccess();
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                dismissProgressDialog();

                showToast(errMsg);
            }
        }).build().execute();
    }

    /**
     * RESULT_OK tells the launching screen that authorization went through.
     */
    private void successAndExit() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The field checks and the code check run before any progress dialog or request. The same
     * optional bankCardId/funderId rule as requestVerifyCode applies, with validCode added.
     */
    private void submit() {
        if (!checkParams()) {
            return;
        }

        showProgressDialog();

        RequestBuilder rb = new RequestBuilder<>(this)
                .setUrl("/app/user/auth-submit")
                .addParam("phone", mSixElementsFragment.getMobilePhone())
                .addParam("bankCard", mSixElementsFragment.getBankcardNo())
                .addParam("validCode", mSixElementsFragment.getVerifyCode())
                .addParam("userName", mSixElementsFragment.getRealName())
                .addParam("idcards", mSixElementsFragment.getIdNo());
        if (mBindInfo != null && StringUtil.isNotEmpty(mBindInfo.bankCardId)) {
            rb.addParam("bankCardId", mBindInfo.bankCardId);
        }
        if (mBindInfo != null && StringUtil.isNotEmpty(mBindInfo.funderId)) {
            rb.addParam("funderId", mBindInfo.funderId);
        }
        rb.setCallback(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                dismissProgressDialog();

                // The card number is read through the fragment, so a locked field contributes the
                // full tagged value rather than the masked text.
                EventBus.getInstance().dispatch("key_bank_card", mSixElementsFragment.getBankcardNo());
                successAndExit();
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                dismissProgressDialog();

                showToast(errMsg);
            }
        }).build().execute();
    }

    /**
     * All validation is delegated to the fragment, covering the four fields and, because setupView
     * shows the code row, the verification code.
     */
    private boolean checkParams() {
        if (!mSixElementsFragment.checkParams()) {
            return false;
        }
        return true;
    }

    /**
     * Used as the page name in every tracking event on this screen.
     */
    @Override
    public String getPageAlias() {
        return "loan_bind_bank_card";
    }
}
