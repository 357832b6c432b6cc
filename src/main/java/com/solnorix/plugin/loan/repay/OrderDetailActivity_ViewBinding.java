package com.solnorix.plugin.loan.repay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.repay.view.RepayBottomView;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    target.mPtrList = Utils.findRequiredViewAsType(source, R.id.ptr_list, "field 'mPtrList'", SwipeToLoadListView.class);
    target.mRepayBottomView = Utils.findRequiredViewAsType(source, R.id.repay_bottom_view, "field 'mRepayBottomView'", RepayBottomView.class);
    target.mLlAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'mLlAccount'", LinearLayout.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mCbAccount = Utils.findRequiredViewAsType(source, R.id.cb_account, "field 'mCbAccount'", CheckBox.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrList = null;
    target.mRepayBottomView = null;
    target.mLlAccount = null;
    target.mTvAccount = null;
    target.mCbAccount = null;
  }
}
