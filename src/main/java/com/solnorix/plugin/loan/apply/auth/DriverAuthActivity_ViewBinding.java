package com.solnorix.plugin.loan.apply.auth;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.BoldTextView;
import com.solnorix.plugin.loan.view.RatioRelativeLayout;
import com.solnorix.plugin.loan.view.TrackableEditView;

/**
 * Binds the views of DriverAuthActivity (layout activity_driver_auth).
 */
public class DriverAuthActivity_ViewBinding implements Unbinder {
    private DriverAuthActivity target;

    public DriverAuthActivity_ViewBinding(DriverAuthActivity target, View source) {
        this.target = target;
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mBtnActivityBack = Utils.findRequiredViewAsType(source, R.id.btn_activity_back, "field 'mBtnActivityBack'", ImageButton.class);
        target.mIvConfirm = Utils.findRequiredViewAsType(source, R.id.iv_confirm, "field 'mIvConfirm'", ImageView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        target.mIvTopBackground = Utils.findRequiredViewAsType(source, R.id.iv_top_background, "field 'mIvTopBackground'", ImageView.class);
        target.mFlConfirm = Utils.findRequiredViewAsType(source, R.id.fl_confirm, "field 'mFlConfirm'", RatioRelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.lorvonix.lib.advert.view.R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'mTvLabel1'", BoldTextView.class);
        target.mTvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'mTvLabel2'", TextView.class);
        target.mTvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'mTvLabel3'", TextView.class);
        target.mEtIdNo = Utils.findRequiredViewAsType(source, R.id.et_id_no, "field 'mEtIdNo'", TrackableEditView.class);
        target.mEtBankcardNo = Utils.findRequiredViewAsType(source, R.id.et_bankcard_no, "field 'mEtBankcardNo'", TrackableEditView.class);
        target.mEtMobilePhone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'mEtMobilePhone'", TrackableEditView.class);
        target.mEtIdentifyCode = Utils.findRequiredViewAsType(source, R.id.et_identify_code, "field 'mEtIdentifyCode'", TrackableEditView.class);
        target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", TrackableEditView.class);
        target.mLlIdentify = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.ll_identify, "field 'mLlIdentify'", LinearLayout.class);
        target.mBtnGetCode = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
        target.mTvFourElementsPassed = Utils.findRequiredViewAsType(source, R.id.tv_four_elements_passed, "field 'mTvFourElementsPassed'", TextView.class);
        target.mFocusView = Utils.findRequiredViewAsType(source, R.id.focus_view, "field 'mFocusView'", View.class);
    }

    @Override
    public void unbind() {
        DriverAuthActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRlTitle = null;
        target.mBtnActivityBack = null;
        target.mIvConfirm = null;
        target.mTvConfirm = null;
        target.mIvTopBackground = null;
        target.mFlConfirm = null;
        target.mTvTitle = null;
        target.mTvLabel1 = null;
        target.mTvLabel2 = null;
        target.mTvLabel3 = null;
        target.mEtIdNo = null;
        target.mEtBankcardNo = null;
        target.mEtMobilePhone = null;
        target.mEtIdentifyCode = null;
        target.mEtRealName = null;
        target.mLlIdentify = null;
        target.mBtnGetCode = null;
        target.mTvFourElementsPassed = null;
        target.mFocusView = null;
    }
}
