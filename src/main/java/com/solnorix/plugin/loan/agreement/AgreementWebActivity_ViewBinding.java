/*
 * Finds the three views AgreementWebActivity needs inside a source view and later clears them. The
 * constructor uses ButterKnife's findRequiredViewAsType, which throws if an id is missing or has
 * the wrong type. The progress bar and container ids come from the phantom R class and the button
 * id from the plugin R class, matching the activity's annotations. unbind nulls the target first,
 * so a second call throws.
 */
package com.solnorix.plugin.loan.agreement;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.phantom.plugin.loan.R;

public class AgreementWebActivity_ViewBinding implements Unbinder {
  private AgreementWebActivity target;

  public AgreementWebActivity_ViewBinding(AgreementWebActivity target, View source) {
    AppMethodBeat.i(3981);
    AppMethodBeat.i(670423);
    this.target = target;

    target.mPbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mPbProgress'", ProgressBar.class);
    target.mBtnAgree = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.btn_agree, "field 'mBtnAgree'", Button.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    AppMethodBeat.o(670423);
    AppMethodBeat.o(3981);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3982);
    AppMethodBeat.i(670424);
    AgreementWebActivity target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(670424);
      AppMethodBeat.o(3982);
      throw e;
    }
    this.target = null;

    target.mPbProgress = null;
    target.mBtnAgree = null;
    target.mFlContainer = null;
    AppMethodBeat.o(670424);
    AppMethodBeat.o(3982);
  }
}
