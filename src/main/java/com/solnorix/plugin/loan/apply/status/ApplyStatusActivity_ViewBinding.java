/*
 * Looks up the four required views of the status layout and assigns them to the activity's fields.
 * unbind clears those fields and the stored target, so the activity's views are no longer held
 * here.
 */
package com.solnorix.plugin.loan.apply.status;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvonix.lib.advert.view.R;

public class ApplyStatusActivity_ViewBinding implements Unbinder {
  private ApplyStatusActivity target;

  public ApplyStatusActivity_ViewBinding(ApplyStatusActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated layout, and the ids come from
    // three different R classes.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mBtnCall = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.btn_call, "field 'mBtnCall'", Button.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    ApplyStatusActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTips = null;
    target.mBtnCall = null;
    target.mBtnConfirm = null;
  }
}
