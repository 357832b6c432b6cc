/*
 * Binds TipsDialog's title, message and confirm button from a view tree and routes button clicks
 * to onViewClicked. The constructor looks up each view as required and keeps the button so that
 * unbind can detach its listener. unbind clears all three fields and may run only once; a repeat
 * call throws IllegalStateException.
 */
package com.solnorix.plugin.loan.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorvonix.lib.advert.view.R;

public class TipsDialog_ViewBinding implements Unbinder {
  private TipsDialog target;

  private View btnConfirmView;

  public TipsDialog_ViewBinding(TipsDialog target, View source) {
    AppMethodBeat.i(2819);
    AppMethodBeat.i(668580);
    this.target = target;

    // The title id comes from the imported advert library R and the other two from the loan plugin
    // R, so the layout must contain all three ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.tv_message,
        "field 'mTvMessage'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.solnorix.phantom.plugin.loan.R.id.btn_confirm,
        "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, com.solnorix.phantom.plugin.loan.R.id.btn_confirm, "field 'mBtnConfirm'",
        Button.class);
    btnConfirmView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so rapid taps do not
    // call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(2087);
        AppMethodBeat.i(666625);
        target.onViewClicked();
        AppMethodBeat.o(666625);
        AppMethodBeat.o(2087);
      }
    });
    AppMethodBeat.o(668580);
    AppMethodBeat.o(2819);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(2820);
    AppMethodBeat.i(668581);
    TipsDialog target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(668581);
      AppMethodBeat.o(2820);
      throw e;
    }
    this.target = null;

    target.mTvTitle = null;
    target.mTvMessage = null;
    target.mBtnConfirm = null;

    // Removing the listener stops the button from holding the dialog, through the anonymous
    // listener's captured target, after unbinding.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    AppMethodBeat.o(668581);
    AppMethodBeat.o(2820);
  }
}
