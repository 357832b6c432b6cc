/*
 * Fills the five view fields of a RouterActivity from a source view by id and type, and clears
 * them on unbind. All lookups happen in the constructor, so a missing view fails there rather than
 * at first use. Unbind can succeed once; after that it throws IllegalStateException.
 */
package com.solnorix.plugin.loan.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;

public class RouterActivity_ViewBinding implements Unbinder {
  private RouterActivity target;

  public RouterActivity_ViewBinding(RouterActivity target, View source) {
    AppMethodBeat.i(3139);
    AppMethodBeat.i(669478);
    this.target = target;

    target.mEtRouteUrl = Utils.findRequiredViewAsType(source, R.id.et_route_url, "field 'mEtRouteUrl'", EditText.class);
    target.mTvRouteUrl = Utils.findRequiredViewAsType(source, R.id.tv_route_url, "field 'mTvRouteUrl'", TextView.class);
    target.mBtnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'mBtnClear'", Button.class);
    // This id is read from the R class in the other package, the same one the field's BindView
    // annotation names.
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    AppMethodBeat.o(669478);
    AppMethodBeat.o(3139);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3140);
    AppMethodBeat.i(669479);
    // A null target means unbind already ran; the activity's fields are cleared through this local
    // copy after this.target is nulled.
    RouterActivity target = this.target;
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(669479);
      AppMethodBeat.o(3140);
      throw illegalStateException;
    }
    this.target = null;

    target.mEtRouteUrl = null;
    target.mTvRouteUrl = null;
    target.mBtnClear = null;
    target.mBtnConfirm = null;
    target.mListView = null;
    AppMethodBeat.o(669479);
    AppMethodBeat.o(3140);
  }
}
