/*
 * Butter Knife binder that assigns the activity's swipe list from the inflated view and clears it
 * again on unbind.
 */
package com.solnorix.plugin.loan.bankcard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;

public class BankcardListActivity_ViewBinding implements Unbinder {
    private BankcardListActivity target;

    public BankcardListActivity_ViewBinding(BankcardListActivity target, View source) {
        AppMethodBeat.i(5270);
        AppMethodBeat.i(671868);
        this.target = target;

        // Fails with an exception naming mPtrList if the layout has no ptr_list view of type
        // SwipeToLoadListView.
        target.mPtrList = Utils.findRequiredViewAsType(source, R.id.ptr_list, "field 'mPtrList'", SwipeToLoadListView.class);
        AppMethodBeat.o(671868);
        AppMethodBeat.o(5270);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5271);
        AppMethodBeat.i(671869);
        BankcardListActivity target = this.target;
        // A second unbind call finds the target already null and throws.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(671869);
            AppMethodBeat.o(5271);
            throw illegalStateException;
        }
        // The target is cleared first, so any later unbind call fails the null check above.
        this.target = null;

        target.mPtrList = null;
        AppMethodBeat.o(671869);
        AppMethodBeat.o(5271);
    }
}
