/*
 * Binds the four TextView fields of a RepayRecordAdapter.Holder to child views of one row and
 * later clears them. The constructor looks up each view by id in the source view and writes it
 * into the holder, and unbind nulls the same four fields and drops its holder reference. Each
 * method body is wrapped in paired AppMethodBeat.i and AppMethodBeat.o trace calls with matching
 * numbers.
 */
package com.solnorix.plugin.loan.record.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.phantom.plugin.loan.R;

public class RepayRecordAdapter$Holder_ViewBinding implements Unbinder {
    private RepayRecordAdapter.Holder target;

    public RepayRecordAdapter$Holder_ViewBinding(RepayRecordAdapter.Holder target, View source) {
        AppMethodBeat.i(1804);
        AppMethodBeat.i(666077);
        this.target = target;

        // Each lookup needs the id to exist under source as a TextView, and a failure names the
        // quoted field, so a layout missing an id fails at bind time.
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.tv_time, "field 'tvTime'", TextView.class);
        AppMethodBeat.o(666077);
        AppMethodBeat.o(1804);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(1805);
        AppMethodBeat.i(666078);
        RepayRecordAdapter.Holder target = this.target;
        // Unbinding twice throws here; both exit trace calls run first so the entered pair is
        // still closed.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(666078);
            AppMethodBeat.o(1805);
            throw e;
        }
        // Dropping the reference first routes any later unbind into the check above.
        this.target = null;

        target.tvAmount = null;
        target.tvType = null;
        target.tvStatus = null;
        target.tvTime = null;
        AppMethodBeat.o(666078);
        AppMethodBeat.o(1805);
    }
}
