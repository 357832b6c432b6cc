/*
 * Binds the fourteen header views of the credit page to the fields of
 * LoanCreditActivity.HeaderView and later clears them. The constructor looks up each view by id
 * inside the given source view with findRequiredViewAsType, which fails when a view is missing or
 * has another type, and stores it straight into the target field. unbind nulls every one of those
 * fields and drops the target reference, so it can succeed only once per binding.
 */
package com.solnorix.plugin.loan.apply.credit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorvonix.lib.advert.view.R;

public class LoanCreditActivity$HeaderView_ViewBinding implements Unbinder {
  /**
   * Holds the header until unbind; a null value here is what marks the bindings as already
   * cleared.
   */
  private LoanCreditActivity.HeaderView target;

  public LoanCreditActivity$HeaderView_ViewBinding(LoanCreditActivity.HeaderView target, View source) {
    // Trace marks are opened in this order and closed in reverse at the end of the constructor, so
    // every i has a matching o.
    AppMethodBeat.i(1794);
    AppMethodBeat.i(666037);
    this.target = target;

    // This id comes from the advert view library's R class rather than the loan plugin's, matching
    // the @BindView on mTvTitle; changing one without the other binds a different view or fails
    // the lookup.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCreditAmount = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.tv_credit_amount, "field 'mTvCreditAmount'", TextView.class);
    target.mTvCreditAmountName = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.tv_credit_amount_name, "field 'mTvCreditAmountName'", TextView.class);
    target.mTvCreditPlus = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.tv_credit_plus, "field 'mTvCreditPlus'", TextView.class);
    target.mTvCashAmount = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.tv_cash_amount, "field 'mTvCashAmount'", TextView.class);
    target.mTvCashAmountName = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.tv_cash_amount_name, "field 'mTvCashAmountName'", TextView.class);
    target.mLlCreditRight = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.ll_credit_right, "field 'mLlCreditRight'", LinearLayout.class);
    target.mLlCreditLeft = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.ll_credit_left, "field 'mLlCreditLeft'", LinearLayout.class);
    target.mLLLoandCreditHeader = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.ll_loan_credit_header, "field 'mLLLoandCreditHeader'", LinearLayout.class);
    target.mIvHeaderBg = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.iv_loan_credit_header_bg, "field 'mIvHeaderBg'", ImageView.class);
    target.mLlOnlyContet = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.ll_only_content, "field 'mLlOnlyContet'", LinearLayout.class);
    target.mTvContentSummary = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.tv_content_summary, "field 'mTvContentSummary'", TextView.class);
    target.mTvContentDesc = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.tv_content_desc, "field 'mTvContentDesc'", TextView.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.tv_back, "field 'mTvBack'", TextView.class);
    AppMethodBeat.o(666037);
    AppMethodBeat.o(1794);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(1795);
    AppMethodBeat.i(666038);
    LoanCreditActivity.HeaderView target = this.target;
    // A second unbind throws IllegalStateException, but both trace marks are closed first so the
    // i/o pairs stay balanced even on this exit.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(666038);
      AppMethodBeat.o(1795);
      throw localIllegalStateException;
    }
    // The reference is cleared before the fields, so any later unbind sees null and throws instead
    // of nulling the fields again.
    this.target = null;

    target.mTvTitle = null;
    target.mTvCreditAmount = null;
    target.mTvCreditAmountName = null;
    target.mTvCreditPlus = null;
    target.mTvCashAmount = null;
    target.mTvCashAmountName = null;
    target.mLlCreditRight = null;
    target.mLlCreditLeft = null;
    target.mLLLoandCreditHeader = null;
    target.mIvHeaderBg = null;
    target.mLlOnlyContet = null;
    target.mTvContentSummary = null;
    target.mTvContentDesc = null;
    target.mTvBack = null;
    AppMethodBeat.o(666038);
    AppMethodBeat.o(1795);
  }
}
