/*
 * Looks up the eight views of one credit list row inside the given source view and stores each in
 * the matching public field of LoanCreditAdapter.Holder, so that onBindViewHolder can read them.
 * unbind sets the same fields back to null. unbind works only once, because a second call finds
 * target already null and throws.
 */
package com.solnorix.plugin.loan.apply.credit.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.Divider;

public class LoanCreditAdapter$Holder_ViewBinding implements Unbinder {
  private LoanCreditAdapter.Holder target;

  /**
   * Each lookup throws if the id is missing from the row or the view has a different class. The
   * quoted field name is used only in that error message.
   */
  public LoanCreditAdapter$Holder_ViewBinding(LoanCreditAdapter.Holder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.lorvonix.lib.advert.view.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", Button.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", Divider.class);
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'btnNegative'", Button.class);
    target.tvSecondStatus = Utils.findRequiredViewAsType(source, R.id.tv_second_status, "field 'tvSecondStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is nulled before the views are cleared, so a repeated call hits the null check and
    // throws instead of clearing twice.
    LoanCreditAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvStatus = null;
    target.btnPositive = null;
    target.divider = null;
    target.btnNegative = null;
    target.tvSecondStatus = null;

  }
}
