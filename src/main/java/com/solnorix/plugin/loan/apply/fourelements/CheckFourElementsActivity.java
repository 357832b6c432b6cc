/*
 * Collects a user's real name, ID number, bank card number and phone number, plus acceptance of a
 * service agreement, and hands them to CheckFourElementsPresenter for verification. Loading of
 * prefill data starts from the callback given to
 * AuthDialogHelper.Companion.showAuthDialogIfNeeded, and again from onRetryInit. If the name and
 * ID arrive from the wallet query, those two fields are locked and show masked text, while the
 * real values are kept in each field's tag for submission. A successful check opens
 * SignContractActivity with the returned URL. A sync-loan failure instead shows a confirm dialog
 * whose confirm button ends, on success, at the home screen.
 */
package com.solnorix.plugin.loan.apply.fourelements;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.auth.model.WalletAuthInfo;
import com.solnorix.plugin.loan.apply.fourelements.model.HelpInputFourElementInfo;
import com.solnorix.plugin.loan.apply.fourelements.model.SyncLoanInfo;
import com.solnorix.plugin.loan.apply.sign.SignContractActivity;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.constant.Agreement;
import com.solnorix.plugin.loan.dialog.NormalDialog;
import com.solnorix.plugin.loan.dialog.authDialog.AuthDialogHelper;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.utils.DataFormatter;
import com.solnorix.plugin.loan.view.AgreementsView;
import com.solnorix.plugin.loan.view.TrackedEditText;
import com.solnorix.utils.base.StringUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CheckFourElementsActivity extends BaseActivity implements ICheckFourElementsView {
    /**
     * Sent with every tap event through getPageAlias, so changing it moves all of this screen's
     * tracking to a new key.
     */
    public static final String PAGE_ALIAS = "loan_collectinfo_auth";

    @BindView(R.id.et_real_name)
    TrackedEditText mEtRealName;
    @BindView(R.id.et_id_no)
    TrackedEditText mEtIdNo;
    @BindView(R.id.et_bankcard_no)
    TrackedEditText mEtBankcardNo;
    @BindView(R.id.et_mobile_phone)
    TrackedEditText mEtMobilePhone;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.btn_next_step)
    Button mBtnNextStep;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.agreement)
    AgreementsView mAgreement;

    /**
     * Created in initUi before any listener is set, because the agreement, button, dialog and
     * retry callbacks all call into it.
     */
    private CheckFourElementsPresenter mPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_check_four_elements;
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent launchIntent) {
        mPresenter = new CheckFourElementsPresenter(this);

        mAgreement.setAgreement(Agreement.SERVICE_AGREEMENT.getName(this), Agreement.SERVICE_AGREEMENT.getUrl());
        mAgreement.setDelegate(new AgreementsView.AgreementDelegate() {
            // The tap is tracked first; returning true lets the view go on to open the agreement
            // link.
            @Override
            public boolean shouldOpenLink(String agreementName, String agreementUrl) {
                // 服务协议
                PageTracker.trackTapSimple(getPageAlias(), "loan_collectinfo_auth_agreement");
                return true;
            }
        });

        mBtnNextStep.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                checkAndSubmit();
            }
        });

        // The first data load runs only when this helper invokes the callback, so field prefill
        // waits on it.
        AuthDialogHelper.Companion.showAuthDialogIfNeeded(this,
                AuthDialogHelper.Companion.getCollectInfoAuthKey(),
                AuthDialogHelper.Companion.getCollectInfoAuthMessage(),
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        mPresenter.loadInitialData();
                        return null;
                    }
                });
    }

    /**
     * Checks name, ID, card, phone and then the agreement, and stops at the first empty one with
     * that field's hint as the toast. For example, a filled name and ID with an empty card shows
     * the card hint, and the phone and agreement are not checked. The agreement comes last, so
     * field errors are shown before it.
     */
    private void checkAndSubmit() {
        String realName;
        // A disabled field was locked by onGetWalletAuthInfo, so its text is masked and the
        // unmasked value is read from the tag instead; that value is not checked for emptiness.
        if (mEtRealName.isEnabled()) {
            realName = mEtRealName.getTextString();
            if (TextUtils.isEmpty(realName)) {
                showToast(mEtRealName.getHint().toString());
                return;
            }
        } else {
            realName = (String) mEtRealName.getTag(R.id.tag_hide_info);
        }

        String idNo;
        if (mEtIdNo.isEnabled()) {
            idNo = mEtIdNo.getTextString();
            if (TextUtils.isEmpty(idNo)) {
                showToast(mEtIdNo.getHint().toString());
                return;
            }
        } else {
            idNo = (String) mEtIdNo.getTag(R.id.tag_hide_info);
        }

        // Card and phone are never locked, so they are always read from the visible text.
        String bankcardNo = mEtBankcardNo.getTextString();
        if (TextUtils.isEmpty(bankcardNo)) {
            showToast(mEtBankcardNo.getHint().toString());
            return;
        }

        String mobilePhone = mEtMobilePhone.getTextString();
        if (TextUtils.isEmpty(mobilePhone)) {
            showToast(mEtMobilePhone.getHint().toString());
            return;
        }

        if (!mAgreement.isAgreed()) {
            showToast(mAgreement.getDisagreeMsg());
            return;
        }

        mPresenter.authFourElements(realName, idNo, bankcardNo, mobilePhone);
    }

    @Override
    public void onRetryInit(int requestCode) {
        mPresenter.loadInitialData();
    }

    @Override
    public void onGetWalletAuthInfo(WalletAuthInfo walletAuthInfo) {
        // Both values must be non-blank; if either is blank, both fields stay editable and may
        // still be filled by onRefreshSuccess.
        if (StringUtil.isNotBlank(walletAuthInfo.authName) && StringUtil.isNotBlank(walletAuthInfo.authId)) {
            // The field shows a masked value and keeps the real one in its tag
            mEtRealName.setText(DataFormatter.maskName(walletAuthInfo.authName));
            mEtRealName.setEnabled(false);
            mEtRealName.setTag(R.id.tag_hide_info, walletAuthInfo.authName);
            mEtIdNo.setText(DataFormatter.maskIdCardNo(walletAuthInfo.authId));
            mEtIdNo.setEnabled(false);
            mEtIdNo.setTag(R.id.tag_hide_info, walletAuthInfo.authId);
        }
    }

    @Override
    public void onRefreshSuccess(HelpInputFourElementInfo helpInputFourElementInfo) {
        if (mEtRealName.isEnabled() && StringUtil.isNotBlank(helpInputFourElementInfo.userName)) {
            mEtRealName.setText(helpInputFourElementInfo.userName);
            // Puts the cursor after the prefilled name.
            mEtRealName.setSelection(helpInputFourElementInfo.userName.length());
        }
        if (mEtIdNo.isEnabled() && StringUtil.isNotBlank(helpInputFourElementInfo.idcards)) {
            mEtIdNo.setText(helpInputFourElementInfo.idcards);
        }
        if (StringUtil.isNotBlank(helpInputFourElementInfo.bankCard)) {
            mEtBankcardNo.setText(helpInputFourElementInfo.bankCard);
        }
        if (StringUtil.isNotBlank(helpInputFourElementInfo.phone)) {
            mEtMobilePhone.setText(helpInputFourElementInfo.phone);
        }
    }

    @Override
    public void onCheckFourElementsSuccess(String signContractUrl) {
        Intent intent = new Intent(this, SignContractActivity.class);
        intent.putExtra("url", signContractUrl);
        startActivity(intent);
        // Finishing removes this screen, so going back from the contract page does not return to
        // the form.
        finish();
    }

    @Override
    public void onSyncLoanSuccess() {
        gotoHomeActivity();
    }

    @Override
    public void showSyncLoanDialog(final SyncLoanInfo syncLoanInfo) {
        // The message is the errorMsg parsed by the presenter from the failure text. Cancel only
        // records a tap; confirm records a tap and sends the appAccountId from the same
        // SyncLoanInfo.
        showDialogSafely(new NormalDialog.Builder(this)
                .setLeftButtonText(R.string.cancel)
                .setRightButtonText(R.string.confirm)
                .setMessage((CharSequence) syncLoanInfo.errorMsg)
                .setCallback(new NormalDialog.Callback() {
                    @Override
                    public void onLeftClick() {
                        PageTracker.trackTapSimple(getPageAlias(), "loan_collectinfo_auth_cancel_sync_loan");
                    }

                    @Override
                    public void onRightClick() {
                        PageTracker.trackTapSimple(getPageAlias(), "loan_collectinfo_auth_sync_loan");
                        mPresenter.confirmAccountAuth(syncLoanInfo.appAccountId);
                    }
                })
                .build());
    }

    @Override
    public String getPageAlias() {
        return PAGE_ALIAS;
    }
}
