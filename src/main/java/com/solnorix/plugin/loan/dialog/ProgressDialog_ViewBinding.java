/*
 * Connects ProgressDialog's message field to the tv_message view found in a given view tree, and
 * clears it again on unbind. unbind may run only once: it drops the target reference, and a second
 * call throws IllegalStateException.
 */
package com.solnorix.plugin.loan.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.phantom.plugin.loan.R;

public class ProgressDialog_ViewBinding implements Unbinder {
  private ProgressDialog target;

  public ProgressDialog_ViewBinding(ProgressDialog target, View source) {
    AppMethodBeat.i(2132);
    AppMethodBeat.i(666918);
    this.target = target;

    // Throws if the view is missing or is not a TextView, so the layout must contain tv_message.
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    AppMethodBeat.o(666918);
    AppMethodBeat.o(2132);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(2133);
    AppMethodBeat.i(666919);
    ProgressDialog target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(666919);
      AppMethodBeat.o(2133);
      throw e;
    }
    this.target = null;

    target.mTvMessage = null;
    AppMethodBeat.o(666919);
    AppMethodBeat.o(2133);
  }
}
