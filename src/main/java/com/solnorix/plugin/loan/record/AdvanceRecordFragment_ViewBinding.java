/*
 * Butter Knife binder for AdvanceRecordFragment: the constructor finds the ptr_list view in the
 * source view and stores it in mPtrList, and unbind sets that field back to null. A second unbind
 * throws because the target is already cleared.
 */
package com.solnorix.plugin.loan.record;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;

public class AdvanceRecordFragment_ViewBinding implements Unbinder {
    private AdvanceRecordFragment target;

    public AdvanceRecordFragment_ViewBinding(AdvanceRecordFragment target, View source) {
        AppMethodBeat.i(3854);
        AppMethodBeat.i(670279);
        this.target = target;

        // This call throws if the layout has no ptr_list view of this type, so mPtrList is
        // non-null once binding succeeds.
        target.mPtrList = Utils.findRequiredViewAsType(source, R.id.ptr_list, "field 'mPtrList'", SwipeToLoadListView.class);
        AppMethodBeat.o(670279);
        AppMethodBeat.o(3854);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3855);
        AppMethodBeat.i(670280);
        AdvanceRecordFragment target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(670280);
            AppMethodBeat.o(3855);
            throw e;
        } else {
            // Clearing the target first is what makes a repeated unbind fail with the
            // already-cleared exception.
            this.target = null;
            target.mPtrList = null;
            AppMethodBeat.o(670280);
            AppMethodBeat.o(3855);
        }
    }
}
