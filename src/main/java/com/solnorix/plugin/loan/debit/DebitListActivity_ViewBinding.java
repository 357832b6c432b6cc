/*
 * Binds and releases DebitListActivity's list view field: the constructor looks up the required
 * view by id and assigns it, and unbind clears it once. In each method, every AppMethodBeat i call
 * is matched by an o call before every exit.
 */
package com.solnorix.plugin.loan.debit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;

public class DebitListActivity_ViewBinding implements Unbinder {

    private DebitListActivity target;

    public DebitListActivity_ViewBinding(DebitListActivity target, View source) {
        AppMethodBeat.i(972);
        AppMethodBeat.i(661729);

        this.target = target;

        target.mPtrList = Utils.findRequiredViewAsType(source, R.id.ptr_list, "field 'mPtrList'", SwipeToLoadListView.class);

        AppMethodBeat.o(661729);
        AppMethodBeat.o(972);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(973);
        AppMethodBeat.i(661730);

        DebitListActivity target = this.target;
        // A second unbind finds target null and throws, after closing the trace calls.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(661730);
            AppMethodBeat.o(973);
            throw e;
        }

        this.target = null;

        target.mPtrList = null;

        AppMethodBeat.o(661730);
        AppMethodBeat.o(973);
    }
}
