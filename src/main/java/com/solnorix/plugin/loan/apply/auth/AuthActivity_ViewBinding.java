/*
 * Binds the views of an AuthActivity's layout to the activity's fields and later clears them. The
 * constructor looks up each id in the source view and casts it to the field's type; ButterKnife's
 * findRequiredViewAsType throws if a view is missing or of another type, so the layout must
 * contain every id below. unbind must be called at most once after construction: it drops the
 * stored activity and nulls every field it set, and a second call throws.
 */
package com.solnorix.plugin.loan.apply.auth;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.AgreementsView;
import com.solnorix.plugin.loan.view.BoldTextView;
import com.solnorix.plugin.loan.view.EventRelativeLayout;
import com.solnorix.plugin.loan.view.RatioRelativeLayout;
import com.solnorix.plugin.loan.view.TrackedEditText;

/**
 * Loan模块认证页面界面显示
 */
public class AuthActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and doubles as the already-unbound flag.
     */
    private AuthActivity activity;

    /**
     * Assigns fields in the listed order; if a lookup throws, fields assigned before it stay set
     * and no binder is returned, so unbind cannot clear them.
     */
    public AuthActivity_ViewBinding(AuthActivity activity, View source) {
        this.activity = activity;
        activity.mIvTopBackground = Utils.findRequiredViewAsType(source, R.id.iv_top_background, "field 'mIvTopBackground'", ImageView.class);
        activity.mBtnActivityBack = Utils.findRequiredViewAsType(source, R.id.btn_activity_back, "field 'mBtnActivityBack'", ImageButton.class);
        // This id and the ones for the agreement, identify, get-code and both kuangshi fields come
        // from R classes of other packages rather than the imported R, so those ids must still
        // resolve in the inflated layout.
        activity.mTvTitle = Utils.findRequiredViewAsType(source, com.lorvonix.lib.advert.view.R.id.tv_title, "field 'mTvTitle'", TextView.class);
        activity.mTvCTitle = Utils.findRequiredViewAsType(source, R.id.tv_ctitle, "field 'mTvCTitle'", TextView.class);
        activity.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        activity.mIvConfirm = Utils.findRequiredViewAsType(source, R.id.iv_confirm, "field 'mIvConfirm'", ImageView.class);
        activity.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        // Custom view classes such as RatioRelativeLayout, BoldTextView and TrackedEditText must
        // be that exact type or a subclass in the layout, or the cast check fails.
        activity.mFlConfirm = Utils.findRequiredViewAsType(source, R.id.fl_confirm, "field 'mFlConfirm'", RatioRelativeLayout.class);
        activity.mTvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'mTvLabel1'", BoldTextView.class);
        activity.mTvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'mTvLabel2'", TextView.class);
        activity.mTvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'mTvLabel3'", TextView.class);
        activity.mTvFourElementsPassed = Utils.findRequiredViewAsType(source, R.id.tv_four_elements_passed, "field 'mTvFourElementsPassed'", TextView.class);
        activity.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", TrackedEditText.class);
        activity.mEtIdNo = Utils.findRequiredViewAsType(source, R.id.et_id_no, "field 'mEtIdNo'", TrackedEditText.class);
        activity.mEtBankcardNo = Utils.findRequiredViewAsType(source, R.id.et_bankcard_no, "field 'mEtBankcardNo'", TrackedEditText.class);
        activity.mEtMobilePhone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'mEtMobilePhone'", TrackedEditText.class);
        activity.mIvIdFrontPic = Utils.findRequiredViewAsType(source, R.id.iv_id_front_pic, "field 'mIvIdFrontPic'", ImageView.class);
        activity.mIvIdBackPic = Utils.findRequiredViewAsType(source, R.id.iv_id_back_pic, "field 'mIvIdBackPic'", ImageView.class);
        activity.mIvBackHint = Utils.findRequiredViewAsType(source, R.id.iv_id_back_hint, "field 'mIvBackHint'", ImageView.class);
        activity.mIvFrontHint = Utils.findRequiredViewAsType(source, R.id.iv_id_front_hint, "field 'mIvFrontHint'", ImageView.class);
        activity.mAgreement = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.agreement, "field 'mAgreement'", AgreementsView.class);
        activity.mEtIdentifyCode = Utils.findRequiredViewAsType(source, R.id.et_identify_code, "field 'mEtIdentifyCode'", TrackedEditText.class);
        activity.mLlIdentify = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.ll_identify, "field 'mLlIdentify'", LinearLayout.class);
        activity.mBtnGetCode = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
        activity.mScrollKuangshiView = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.scroll_kuangshi_view, "field 'mScrollKuangshiView'", LinearLayout.class);
        activity.mNotScrollKuangshiView = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.not_scroll_kuangshi_view, "field 'mNotScrollKuangshiView'", LinearLayout.class);
        // Here and below, the id names differ from the field names, so searching the layout by
        // field name will not find these ids.
        activity.mScrollGroupView = Utils.findRequiredViewAsType(source, R.id.scrollChildView, "field 'mScrollGroupView'", LinearLayout.class);
        activity.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
        // Declared as ViewGroup, so any layout container with this id passes the type check.
        activity.mEditInfoLayout = Utils.findRequiredViewAsType(source, R.id.rlEditInfo, "field 'mEditInfoLayout'", ViewGroup.class);
        activity.mTextLayout = Utils.findRequiredViewAsType(source, R.id.textLayout, "field 'mTextLayout'", ViewGroup.class);
        activity.mImgLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'mImgLayout'", ImageView.class);
        // mRootLayout is bound last, only after every other lookup has succeeded.
        activity.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootLayout'", EventRelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The two entry markers are paired with exit calls, and both are closed in reverse order
        // on each return path, including before the throw.
        AppMethodBeat.i(3987);
        AppMethodBeat.i(670430);
        AuthActivity target = this.activity;
        // A second unbind finds null here and throws IllegalStateException instead of clearing
        // again.
        if (target == null) {
            AppMethodBeat.o(670430);
            AppMethodBeat.o(3987);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that the already-cleared check above holds for any later
        // call.
        this.activity = null;

        // Nulls the same fields the constructor set, so the activity no longer holds the view
        // objects; reading any of these fields after unbinding yields null.
        target.mIvTopBackground = null;
        target.mBtnActivityBack = null;
        target.mTvTitle = null;
        target.mTvCTitle = null;
        target.mRlTitle = null;
        target.mIvConfirm = null;
        target.mTvConfirm = null;
        target.mFlConfirm = null;
        target.mTvLabel1 = null;
        target.mTvLabel2 = null;
        target.mTvLabel3 = null;
        target.mTvFourElementsPassed = null;
        target.mEtRealName = null;
        target.mEtIdNo = null;
        target.mEtBankcardNo = null;
        target.mEtMobilePhone = null;
        target.mIvIdFrontPic = null;
        target.mIvIdBackPic = null;
        target.mIvBackHint = null;
        target.mIvFrontHint = null;
        target.mAgreement = null;
        target.mEtIdentifyCode = null;
        target.mLlIdentify = null;
        target.mBtnGetCode = null;
        target.mScrollKuangshiView = null;
        target.mNotScrollKuangshiView = null;
        target.mScrollGroupView = null;
        target.mScrollView = null;
        target.mEditInfoLayout = null;
        target.mTextLayout = null;
        target.mImgLayout = null;
        target.mRootLayout = null;
        AppMethodBeat.o(670430);
        AppMethodBeat.o(3987);
    }
}
