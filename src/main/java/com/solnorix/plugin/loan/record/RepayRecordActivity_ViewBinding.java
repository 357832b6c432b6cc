/*
 * Butter Knife binder for RepayRecordActivity: the constructor finds ptr_list in the source view
 * and assigns it to mPtrList, and unbind sets it to null. Only one unbind is allowed; the next
 * call finds no target and throws.
 */
package com.solnorix.plugin.loan.record;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.ptr.SwipeToLoadListView;

public class RepayRecordActivity_ViewBinding implements Unbinder {
    private RepayRecordActivity target;

    public RepayRecordActivity_ViewBinding(RepayRecordActivity target, View source) {
        AppMethodBeat.i(4019);
        AppMethodBeat.i(670477);
        this.target = target;

        // This call throws, with the field name in the message, if ptr_list is missing or is of
        // another type.
        target.mPtrList = Utils.findRequiredViewAsType(source, R.id.ptr_list, "field 'mPtrList'", SwipeToLoadListView.class);
        AppMethodBeat.o(670477);
        AppMethodBeat.o(4019);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4020);
        AppMethodBeat.i(670478);
        RepayRecordActivity target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(670478);
            AppMethodBeat.o(4020);
            throw e;
        } else {
            // The target reference is cleared before the field, so the already-cleared check
            // catches a second call.
            this.target = null;
            target.mPtrList = null;
            AppMethodBeat.o(670478);
            AppMethodBeat.o(4020);
        }
    }
}
