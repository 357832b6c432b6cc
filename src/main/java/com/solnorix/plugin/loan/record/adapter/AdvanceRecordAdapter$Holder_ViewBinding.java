/*
 * Binds the four TextView fields of an AdvanceRecordAdapter.Holder to child views of one row and
 * later clears them. The constructor looks up each view by id in the source view and writes it
 * straight into the holder's public fields. unbind nulls those same fields and drops its holder
 * reference, so each binding can be cleared only once. Every method body is wrapped in paired
 * AppMethodBeat.i and AppMethodBeat.o trace calls with matching numbers.
 */
package com.solnorix.plugin.loan.record.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.phantom.plugin.loan.R;

public class AdvanceRecordAdapter$Holder_ViewBinding implements Unbinder {
    private AdvanceRecordAdapter.Holder target;

    public AdvanceRecordAdapter$Holder_ViewBinding(AdvanceRecordAdapter.Holder target, View source) {
        AppMethodBeat.i(2647);
        AppMethodBeat.i(668366);
        this.target = target;

        // findRequiredViewAsType needs the id to be present under source and the view to be a
        // TextView, and reports the quoted field name if a lookup fails, so a layout missing one
        // of these ids fails here at bind time rather than later in onBindViewHolder.
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.tv_time, "field 'tvTime'", TextView.class);
        AppMethodBeat.o(668366);
        AppMethodBeat.o(2647);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(2648);
        AppMethodBeat.i(668367);
        AdvanceRecordAdapter.Holder target = this.target;
        // A second unbind finds target already null and throws; both exit trace calls run before
        // the throw so every entered trace pair is still closed.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(668367);
            AppMethodBeat.o(2648);
            throw e;
        }
        // The reference is dropped before the fields are cleared, so any later call lands in the
        // null check above.
        this.target = null;

        target.tvAmount = null;
        target.tvStatus = null;
        target.tvDesc = null;
        target.tvTime = null;
        AppMethodBeat.o(668367);
        AppMethodBeat.o(2648);
    }
}
