/*
 * Binds RepayResultActivity's result button and releases it again. The constructor stores the
 * activity as target and sets mBtnRepay from btn_result_next. unbind clears both, and a second
 * call throws because target is already null.
 */
package com.solnorix.plugin.loan.home.tab.repay;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;

public class RepayResultActivity_ViewBinding implements Unbinder {

    private RepayResultActivity target;

    public RepayResultActivity_ViewBinding(RepayResultActivity repayResultActivity, View    view) {
        AppMethodBeat.i(737);
        AppMethodBeat.i(654408);
        this.target = repayResultActivity;
        repayResultActivity.mBtnRepay = Utils.findRequiredViewAsType(view, R.id.btn_result_next, "field 'mBtnRepay'", Button.class);
        AppMethodBeat.o(654408);
        AppMethodBeat.o(737);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(738);
        AppMethodBeat.i(654409);
        RepayResultActivity repayResultActivity = this.target;
        if (repayResultActivity != null) {
            this.target = null;
            repayResultActivity.mBtnRepay = null;
            AppMethodBeat.o(654409);
            AppMethodBeat.o(738);
            return;
        }
        // The trace exit calls run before the throw, so each AppMethodBeat.i above still gets its
        // matching o.
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(654409);
        AppMethodBeat.o(738);
        throw illegalStateException;
    }
}
