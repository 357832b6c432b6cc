package com.solnorix.plugin.loan.apply.reauth;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.AgreementsView;

/**
 * Binds the views of SixElementsFragment (layout fragment_six_elements) beyond the driver form's and the
 * ID photo clicks.
 */
public class SixElementsFragment_ViewBinding extends DriverSixElementsFragment_ViewBinding {
    private SixElementsFragment target;
    private View frontPicView;
    private View backPicView;

    public SixElementsFragment_ViewBinding(final SixElementsFragment target, View source) {
        super(target, source);
        this.target = target;
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.ll_six_elements, "field 'mRootView'", View.class);
        target.mLlIdCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_id_card_container, "field 'mLlIdCardContainer'", View.class);
        target.mIvFrontHint = Utils.findRequiredViewAsType(source, R.id.iv_id_front_hint, "field 'mIvFrontHint'", ImageView.class);
        target.mIvBackHint = Utils.findRequiredViewAsType(source, R.id.iv_id_back_hint, "field 'mIvBackHint'", ImageView.class);
        target.mAgreementsView = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.agreement, "field 'mAgreementsView'", AgreementsView.class);
        target.mScrollKSView = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.scroll_kuangshi_view, "field 'mScrollKSView'", View.class);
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
        target.mLlIdCardContainer = null;
        target.mIvFrontHint = null;
        target.mIvBackHint = null;
        target.mAgreementsView = null;
        target.mScrollKSView = null;
        target.mIvIdFrontPic = null;
        target.mIvIdBackPic = null;
        frontPicView.setOnClickListener(null);
        frontPicView = null;
        backPicView.setOnClickListener(null);
        backPicView = null;
        super.unbind();
    }
}
