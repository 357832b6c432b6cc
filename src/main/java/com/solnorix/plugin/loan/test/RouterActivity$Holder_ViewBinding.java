/*
 * Fills and clears the two text-view fields of a RouterActivity.Holder using views found by id
 * inside one item view. The constructor does both lookups at once, and unbind nulls them; unbind
 * can succeed only once per binding.
 */
package com.solnorix.plugin.loan.test;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;

public class RouterActivity$Holder_ViewBinding implements Unbinder {
  /**
   * Null after the first unbind, which is how a repeated call is detected.
   */
  private RouterActivity.Holder target;

  public RouterActivity$Holder_ViewBinding(RouterActivity.Holder target, View view) {
    AppMethodBeat.i(2915);
    AppMethodBeat.i(668857);
    this.target = target;

    target.tvCommand = Utils.findRequiredViewAsType(view, R.id.tv_command, "field 'tvCommand'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(view, R.id.tv_url, "field 'tvUrl'", TextView.class);
    AppMethodBeat.o(668857);
    AppMethodBeat.o(2915);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(2916);
    AppMethodBeat.i(668858);
    RouterActivity.Holder target = this.target;
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      // The trace exits run before the throw so that every i call still gets its matching o call.
      AppMethodBeat.o(668858);
      AppMethodBeat.o(2916);
      throw illegalStateException;
    }
    this.target = null;

    target.tvCommand = null;
    target.tvUrl = null;
    AppMethodBeat.o(668858);
    AppMethodBeat.o(2916);
  }
}
