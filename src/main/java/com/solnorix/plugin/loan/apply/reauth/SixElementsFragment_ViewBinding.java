package com.solnorix.plugin.loan.apply.reauth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.AgreementsView;
import com.solnorix.plugin.loan.view.TrackedEditText;

/**
 * Binds the views of SixElementsFragment (layout fragment_six_elements) and its clicks.
 */
public class SixElementsFragment_ViewBinding implements Unbinder {
    private SixElementsFragment target;
    private View getCodeButton;
    private View frontPicView;
    private View backPicView;

    public SixElementsFragment_ViewBinding(final SixElementsFragment target, View source) {
        this.target = target;
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.ll_six_elements, "field 'mRootView'", View.class);
        target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
        target.mEtIdNo = Utils.findRequiredViewAsType(source, R.id.et_id_no, "field 'mEtIdNo'", EditText.class);
        target.mEtBankcardNo = Utils.findRequiredViewAsType(source, R.id.et_bankcard_no, "field 'mEtBankcardNo'", EditText.class);
        target.mEtMobilePhone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'mEtMobilePhone'", EditText.class);
        target.mEtIdentifyCode = Utils.findRequiredViewAsType(source, R.id.et_identify_code, "field 'mEtIdentifyCode'", TrackedEditText.class);
        target.mLlIdentify = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.ll_identify, "field 'mLlIdentify'", LinearLayout.class);
        target.mLlIdCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_id_card_container, "field 'mLlIdCardContainer'", View.class);
        target.mIvFrontHint = Utils.findRequiredViewAsType(source, R.id.iv_id_front_hint, "field 'mIvFrontHint'", ImageView.class);
        target.mIvBackHint = Utils.findRequiredViewAsType(source, R.id.iv_id_back_hint, "field 'mIvBackHint'", ImageView.class);
        target.mAgreementsView = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.agreement, "field 'mAgreementsView'", AgreementsView.class);
        target.mScrollKSView = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.scroll_kuangshi_view, "field 'mScrollKSView'", View.class);
        View getCodeButton = Utils.findRequiredView(source, com.solnorix.phantom.plugin.loan.R.id.btn_get_code, "field 'mBtnGetCode' and method 'onClickGetVerifyCode'");
        target.mBtnGetCode = Utils.castView(getCodeButton, com.solnorix.phantom.plugin.loan.R.id.btn_get_code, "field 'mBtnGetCode'", TextView.class);
        this.getCodeButton = getCodeButton;
        getCodeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGetVerifyCode();
            }
        });
        View frontPicView = Utils.findRequiredView(source, R.id.iv_id_front_pic, "field 'mIvIdFrontPic' and method 'onClickFrontPic'");
        target.mIvIdFrontPic = Utils.castView(frontPicView, R.id.iv_id_front_pic, "field 'mIvIdFrontPic'", ImageView.class);
        this.frontPicView = frontPicView;
        frontPicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFrontPic();
            }
        });
        View backPicView = Utils.findRequiredView(source, R.id.iv_id_back_pic, "field 'mIvIdBackPic' and method 'onClickBackPic'");
        target.mIvIdBackPic = Utils.castView(backPicView, R.id.iv_id_back_pic, "field 'mIvIdBackPic'", ImageView.class);
        this.backPicView = backPicView;
        backPicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBackPic();
            }
        });
    }

    @Override
    public void unbind() {
        SixElementsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRootView = null;
        target.mEtRealName = null;
        target.mEtIdNo = null;
        target.mEtBankcardNo = null;
        target.mEtMobilePhone = null;
        target.mEtIdentifyCode = null;
        target.mLlIdentify = null;
        target.mLlIdCardContainer = null;
        target.mIvFrontHint = null;
        target.mIvBackHint = null;
        target.mAgreementsView = null;
        target.mScrollKSView = null;
        target.mBtnGetCode = null;
        target.mIvIdFrontPic = null;
        target.mIvIdBackPic = null;
        getCodeButton.setOnClickListener(null);
        getCodeButton = null;
        frontPicView.setOnClickListener(null);
        frontPicView = null;
        backPicView.setOnClickListener(null);
        backPicView = null;
    }
}
