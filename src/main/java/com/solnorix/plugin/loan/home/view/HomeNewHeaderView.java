/*
 * View holder for the new-user home header. Its constructor inflates the header layout and hands
 * the root view to BaseViewHolder. The public @BindView fields are filled by
 * HomeNewHeaderView_ViewBinding, which finds each id in that root view and assigns it. The fields
 * are cleared again when the binding is unbound.
 */
package com.solnorix.plugin.loan.home.view;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.adapter.BaseViewHolder;
import com.solnorix.plugin.loan.utils.ViewInflater;
import com.solnorix.plugin.loan.view.BoldTextView;

public class HomeNewHeaderView extends BaseViewHolder {

    public HomeNewHeaderView(Context context) {
        super(ViewInflater.inflate(context, R.layout.header_new_user_home));
    }

    /**
     * Each field's id must exist in header_new_user_home with a matching view type, because the
     * binding looks all of them up as required views.
     */
    @BindView(R.id.iv_card)
    public ImageView ivCard;
    @BindView(R.id.tv_label1_1)
    public TextView tvLabel11;
    /**
     * This label is bound as a BoldTextView, so the layout must declare it with that class or the
     * typed lookup fails.
     */
    @BindView(R.id.tv_label1_2)
    public BoldTextView tvLabel12;
    @BindView(R.id.tv_label1_3)
    public TextView tvLabel13;
    @BindView(R.id.tv_label1_4)
    public TextView tvLabel14;
    @BindView(R.id.btn_borrow)
    public Button btnBorrow;
    @BindView(R.id.iv_icon2_1)
    public ImageView ivIcon21;
    @BindView(R.id.tv_label2_1)
    public TextView tvLabel21;
    @BindView(R.id.tv_label2_2)
    public TextView tvLabel22;
    @BindView(R.id.iv_icon2_2)
    public ImageView ivIcon22;
    @BindView(R.id.tv_label2_3)
    public TextView tvLabel23;
    @BindView(R.id.tv_label2_4)
    public TextView tvLabel24;
    @BindView(R.id.ll_icon)
    public LinearLayout llIcon;
    @BindView(R.id.tv_coupon_title)
    public TextView tvCouponTitle;
    @BindView(R.id.tv_protocol)
    public TextView tvProtocol;
}
