/*
 * Fills the success page's coupon list. Every SuccessCoupon uses the same item layout and writes
 * its three texts into it, while its couponType picks one of two backgrounds. getItemViewType
 * turns couponType into one of two view types. getViewTypeCount reports two, so the ListView keeps
 * separate pools of recycled views for each background.
 */
package com.solnorix.plugin.loan.apply.result.success.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.result.success.model.SuccessCoupon;
import com.solnorix.plugin.loan.base.adapter.BaseListAdapter;
import com.solnorix.plugin.loan.base.adapter.BaseViewHolder;
import com.solnorix.plugin.loan.view.BoldTextView;
import com.solnorix.plugin.loan.view.RatioLinearLayout;

public class CouponAdapter extends BaseListAdapter<SuccessCoupon, CouponAdapter.Holder> {

    /**
     * These values must stay between 0 and getViewTypeCount() minus 1, as ListView requires of
     * view types.
     */
    private static final int ITEM_VIEW_TYPE_1 = 0;
    private static final int ITEM_VIEW_TYPE_2 = 1;

    public CouponAdapter(Context context) {
        super(context);
    }

    @Override
    protected Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because both types share one layout; they differ only in the
        // background set while binding.
        return new Holder(buildView(R.layout.item_apply_success_coupon));
    }

    @Override
    protected void onBindViewHolder(Holder holder, int position) {
        SuccessCoupon data = getItem(position);
        holder.tvLabel1.setText(data.leftContent);
        holder.tvLabel21.setText(data.rightTitle);
        holder.tvLabel22.setText(data.rightContent);

        // Every bind sets the background explicitly, so a recycled view never keeps the background
        // of an earlier item.
        if (getItemViewType(position) == ITEM_VIEW_TYPE_1) {
            holder.llCoupon.setBackgroundResource(R.drawable.bg_apply_success_coupon1);
        }
        else {
            holder.llCoupon.setBackgroundResource(R.drawable.bg_apply_success_coupon2);
        }
    }

    @Override
    public int getItemViewType(int position) {
        SuccessCoupon coupon = getItem(position);
        // Example: couponType 40 gives ITEM_VIEW_TYPE_2 (value 1) and the second background, while
        // couponType 10 or any other value gives ITEM_VIEW_TYPE_1 (value 0) and the first.
        return coupon.couponType == 40 ? ITEM_VIEW_TYPE_2 : ITEM_VIEW_TYPE_1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    static class Holder extends BaseViewHolder {

        @BindView(R.id.ll_coupon)
        public RatioLinearLayout llCoupon;

        @BindView(R.id.tv_label1)
        public BoldTextView tvLabel1;

        @BindView(R.id.tv_label2_1)
        public TextView tvLabel21;

        @BindView(R.id.tv_label2_2)
        public TextView tvLabel22;

        public Holder(View itemView) {
            super(itemView);
        }

    }
}
