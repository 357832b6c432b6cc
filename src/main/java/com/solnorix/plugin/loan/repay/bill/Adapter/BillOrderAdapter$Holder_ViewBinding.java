/*
 * Fills a BillOrderAdapter.Holder's title, date and value text fields from views found in its row,
 * and clears them on unbind. The fields must be bound before BillOrderAdapter binds data into
 * them. unbind nulls its own target first, so calling it twice throws instead of clearing again.
 */
package com.solnorix.plugin.loan.repay.bill.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorvonix.lib.advert.view.R;

public class BillOrderAdapter$Holder_ViewBinding implements Unbinder {
    private BillOrderAdapter.Holder target;

    /**
     * A missing id, or a view that is not a TextView, throws an exception naming the field.
     */
    public BillOrderAdapter$Holder_ViewBinding(BillOrderAdapter.Holder target, View source) {
        AppMethodBeat.i(3136);
        AppMethodBeat.i(669474);
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.tv_date, "field 'tvDate'",
                TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.tv_value, "field 'tvValue'",
                TextView.class);
        AppMethodBeat.o(669474);
        AppMethodBeat.o(3136);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3137);
        AppMethodBeat.i(669475);
        BillOrderAdapter.Holder target = this.target;
        // The trace exits are closed before the throw, so the enter/exit calls stay balanced.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(669475);
            AppMethodBeat.o(3137);
            throw illegalStateException;
        }
        this.target = null;

        target.tvTitle = null;
        target.tvDate = null;
        target.tvValue = null;
        AppMethodBeat.o(669475);
        AppMethodBeat.o(3137);
    }
}
