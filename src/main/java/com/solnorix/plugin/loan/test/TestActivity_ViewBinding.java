/*
 * Fills a TestActivity's list view and info text view from a source view by id and type, and nulls
 * both on unbind. Unbind works once; a second call throws IllegalStateException after closing its
 * trace markers.
 */
package com.solnorix.plugin.loan.test;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;

public class TestActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind, which makes any later unbind throw.
   */
  private TestActivity target;

  public TestActivity_ViewBinding(TestActivity target, View source) {
    AppMethodBeat.i(4336);
    AppMethodBeat.i(670841);
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    AppMethodBeat.o(670841);
    AppMethodBeat.o(4336);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4337);
    AppMethodBeat.i(670842);
    TestActivity target = this.target;
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(670842);
      AppMethodBeat.o(4337);
      throw illegalStateException;
    }
    this.target = null;

    // Fields are cleared through the local copy, since this.target is already null.
    target.mListView = null;
    target.mTvInfo = null;
    AppMethodBeat.o(670842);
    AppMethodBeat.o(4337);
  }
}
