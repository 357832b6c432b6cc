/*
 * Fills an AllBillAdapter.Holder's three text fields from views found in its row, and clears them
 * again on unbind. The constructor must run before the holder's fields are read. unbind drops its
 * own target reference before nulling the fields, so a second unbind finds no target and throws.
 */
package com.solnorix.plugin.loan.repay.bill.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;

public class AllBillAdapter$Holder_ViewBinding implements Unbinder {
    private AllBillAdapter.Holder target;

    /**
     * Each lookup throws an exception naming the field if the id is missing or the view is not a
     * TextView.
     */
    public AllBillAdapter$Holder_ViewBinding(AllBillAdapter.Holder target, View source) {
        AppMethodBeat.i(1916);
        AppMethodBeat.i(666262);
        this.target = target;

        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.tv_amount,
                "field 'tvAmount'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        AppMethodBeat.o(666262);
        AppMethodBeat.o(1916);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(1917);
        AppMethodBeat.i(666263);
        AllBillAdapter.Holder target = this.target;
        if (target == null) {
            // Both trace exits are closed before throwing, so every enter stays paired with an
            // exit on this path.
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(666263);
            AppMethodBeat.o(1917);
            throw illegalStateException;
        }
        this.target = null;

        target.tvDate = null;
        target.tvAmount = null;
        target.tvStatus = null;
        AppMethodBeat.o(666263);
        AppMethodBeat.o(1917);
    }
}
