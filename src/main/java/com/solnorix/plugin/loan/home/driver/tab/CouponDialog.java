/*
 * Shows the dialog_coupon layout and wires its two controls, reporting each tap to PageTracker
 * under the given page name with the index appended to the event label. The use button passes this
 * dialog to the listener when one was supplied and does not dismiss it itself, so closing after
 * use is left to the listener. The close image only records its tap and then dismisses.
 */
package com.solnorix.plugin.loan.home.driver.tab;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseDialog;
import com.solnorix.plugin.loan.tracking.PageTracker;

public class CouponDialog extends BaseDialog {

    private final int mIndex;
    private final OnCouponUseListener mListener;
    private final String mPageName;

    public CouponDialog(String pageName, int index, Context context, OnCouponUseListener listener) {
        super(context);
        mPageName = pageName;
        mListener = listener;
        mIndex = index;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        findViewById(R.id.coupon_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCouponUse(CouponDialog.this);
                }
                // Tracking runs after the listener, so the tap is still recorded if the listener
                // dismisses the dialog; index 2 gives driver_home_coupon_dialog_use_2.
                PageTracker.trackTapSimple(mPageName, String.format("driver_home_coupon_dialog_use_%s", mIndex));
            }
        });
        findViewById(R.id.coupon_image_cloesd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageTracker.trackTapSimple(mPageName, String.format("driver_home_coupon_dialog_cancel_%s", mIndex));
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_coupon;
    }

    public interface OnCouponUseListener {
        void onCouponUse(Dialog dialog);
    }
}
