/*
 * Binds the activity's list and apply-all button by id from the source view and nulls both fields
 * on unbind. The constructor fails if either view is missing or has the wrong type. unbind drops
 * the target first, so a second call throws IllegalStateException after closing its trace marks.
 */
package com.solnorix.plugin.loan.apply.credit;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;

public class LoanCreditActivity_ViewBinding implements Unbinder {
  private LoanCreditActivity target;

  public LoanCreditActivity_ViewBinding(LoanCreditActivity target, View source) {
    AppMethodBeat.i(2286);
    AppMethodBeat.i(667502);
    this.target = target;

    target.mPtrList = Utils.findRequiredViewAsType(source, R.id.ptr_list, "field 'mPtrList'", SwipeToLoadListView.class);
    target.mBtnApplyAll = Utils.findRequiredViewAsType(source, R.id.btn_apply_all, "field 'mBtnApplyAll'", Button.class);
    AppMethodBeat.o(667502);
    AppMethodBeat.o(2286);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(2287);
    AppMethodBeat.i(667505);
    LoanCreditActivity target = this.target;
    // The trace marks are closed before the throw so each i still has its o.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(667505);
      AppMethodBeat.o(2287);
      throw localIllegalStateException;
    }
    this.target = null;

    target.mPtrList = null;
    target.mBtnApplyAll = null;
    AppMethodBeat.o(667505);
    AppMethodBeat.o(2287);
  }
}
