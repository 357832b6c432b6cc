/*
 * Binds the seven text fields of the order-detail header holder to views found under a given root
 * view, and clears them again on unbind. The constructor looks up each id in the source view and
 * casts it to TextView. unbind nulls the holder's fields and its own reference, so a second call
 * throws. Every path is wrapped in paired trace-marker calls, and they are closed before the
 * exception is thrown as well as on normal exit.
 */
package com.solnorix.plugin.loan.repay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;

public class OrderDetailActivity$HeaderView_ViewBinding implements Unbinder {
  private OrderDetailActivity.HeaderView target;

  public OrderDetailActivity$HeaderView_ViewBinding(OrderDetailActivity.HeaderView target, View source) {
    AppMethodBeat.i(3175);AppMethodBeat.i(669523);
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from source or
    // is not a TextView, so the header layout must contain all seven ids.
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'mTvNo'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvInstallmentPrincipal = Utils.findRequiredViewAsType(source, R.id.tv_installment_principal, "field 'mTvInstallmentPrincipal'", TextView.class);
    target.mTvInstallmentServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_installment_service_fee, "field 'mTvInstallmentServiceFee'", TextView.class);
    target.mTvTotalShouldRepay = Utils.findRequiredViewAsType(source, R.id.tv_total_should_repay, "field 'mTvTotalShouldRepay'", TextView.class);
    target.mTvInstallmentAccount = Utils.findRequiredViewAsType(source, R.id.tv_installment_account, "field 'mTvInstallmentAccount'", TextView.class);
    AppMethodBeat.o(669523);AppMethodBeat.o(3175);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3176);AppMethodBeat.i(669524);
    OrderDetailActivity.HeaderView target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(669524);AppMethodBeat.o(3176);
      throw e;
    }
    // Clearing the reference before the fields means any later unbind takes the throw path above.
    this.target = null;

    target.mTvDesc = null;
    target.mTvNo = null;
    target.mTvTime = null;
    target.mTvInstallmentPrincipal = null;
    target.mTvInstallmentServiceFee = null;
    target.mTvTotalShouldRepay = null;
    target.mTvInstallmentAccount = null;
    AppMethodBeat.o(669524);AppMethodBeat.o(3176);
  }
}
