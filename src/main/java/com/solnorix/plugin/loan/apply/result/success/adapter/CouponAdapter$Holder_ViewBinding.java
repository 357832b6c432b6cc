/*
 * Connects the four view fields of a CouponAdapter.Holder to views found by id under one list
 * item's root view. Each lookup is required and checks the view class, so a layout without one of
 * these ids fails when the binding is built. unbind nulls the fields again.
 */
package com.solnorix.plugin.loan.apply.result.success.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.BoldTextView;
import com.solnorix.plugin.loan.view.RatioLinearLayout;

public class CouponAdapter$Holder_ViewBinding implements Unbinder {
    private CouponAdapter.Holder target;

    public CouponAdapter$Holder_ViewBinding(CouponAdapter.Holder target, View source) {
        this.target = target;

        target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", RatioLinearLayout.class);
        target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", BoldTextView.class);
        target.tvLabel21 = Utils.findRequiredViewAsType(source, R.id.tv_label2_1, "field 'tvLabel21'", TextView.class);
        target.tvLabel22 = Utils.findRequiredViewAsType(source, R.id.tv_label2_2, "field 'tvLabel22'", TextView.class);
    }

    @Override
    public void unbind() {
        CouponAdapter.Holder target = this.target;
        // Clearing bindings twice is treated as an error, not ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llCoupon = null;
        target.tvLabel1 = null;
        target.tvLabel21 = null;
        target.tvLabel22 = null;
    }
}
