/*
 * Butter Knife binding for HomeNewHeaderView. The constructor finds each required view by id in
 * the source view, casts it to its field's type and assigns it to the matching public field of the
 * target. unbind sets every one of those fields to null and drops the target reference, so the
 * binding can be cleared only once. Each method is wrapped in nested AppMethodBeat.i/o calls for
 * Matrix method tracing. The ids passed to each o call match the i calls in reverse order on every
 * exit path, including the throwing one.
 */
package com.solnorix.plugin.loan.home.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.BoldTextView;

public class HomeNewHeaderView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here marks the binding as already cleared.
   */
  private HomeNewHeaderView target;

  public HomeNewHeaderView_ViewBinding(HomeNewHeaderView target, View source) {
    // The two i calls open nested trace spans that the o calls at the end close in reverse order.
    AppMethodBeat.i(2891);
    AppMethodBeat.i(668739);
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is missing or the view has another
    // type; the quoted field name is used in that error message.
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
    target.tvLabel11 = Utils.findRequiredViewAsType(source, R.id.tv_label1_1, "field 'tvLabel11'", TextView.class);
    target.tvLabel12 = Utils.findRequiredViewAsType(source, R.id.tv_label1_2, "field 'tvLabel12'", BoldTextView.class);
    target.tvLabel13 = Utils.findRequiredViewAsType(source, R.id.tv_label1_3, "field 'tvLabel13'", TextView.class);
    target.tvLabel14 = Utils.findRequiredViewAsType(source, R.id.tv_label1_4, "field 'tvLabel14'", TextView.class);
    target.btnBorrow = Utils.findRequiredViewAsType(source, R.id.btn_borrow, "field 'btnBorrow'", Button.class);
    target.ivIcon21 = Utils.findRequiredViewAsType(source, R.id.iv_icon2_1, "field 'ivIcon21'", ImageView.class);
    target.tvLabel21 = Utils.findRequiredViewAsType(source, R.id.tv_label2_1, "field 'tvLabel21'", TextView.class);
    target.tvLabel22 = Utils.findRequiredViewAsType(source, R.id.tv_label2_2, "field 'tvLabel22'", TextView.class);
    target.ivIcon22 = Utils.findRequiredViewAsType(source, R.id.iv_icon2_2, "field 'ivIcon22'", ImageView.class);
    target.tvLabel23 = Utils.findRequiredViewAsType(source, R.id.tv_label2_3, "field 'tvLabel23'", TextView.class);
    target.tvLabel24 = Utils.findRequiredViewAsType(source, R.id.tv_label2_4, "field 'tvLabel24'", TextView.class);
    target.llIcon = Utils.findRequiredViewAsType(source, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    AppMethodBeat.o(668739);
    AppMethodBeat.o(2891);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(2892);
    AppMethodBeat.i(668740);
    // Reads the field into a local so the view fields can still be cleared after this.target is
    // set to null.
    HomeNewHeaderView target = this.target;
    if (target == null) {
      // The exception is created first so both o calls can run before the throw, keeping the trace
      // spans balanced. For example, a second unbind ends here.
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(668740);
      AppMethodBeat.o(2892);
      throw exception;
    }
    // The target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // Clearing every field drops this holder's references to the inflated views.
    target.ivCard = null;
    target.tvLabel11 = null;
    target.tvLabel12 = null;
    target.tvLabel13 = null;
    target.tvLabel14 = null;
    target.btnBorrow = null;
    target.ivIcon21 = null;
    target.tvLabel21 = null;
    target.tvLabel22 = null;
    target.ivIcon22 = null;
    target.tvLabel23 = null;
    target.tvLabel24 = null;
    target.llIcon = null;
    target.tvCouponTitle = null;
    target.tvProtocol = null;
    AppMethodBeat.o(668740);
    AppMethodBeat.o(2892);
  }
}
