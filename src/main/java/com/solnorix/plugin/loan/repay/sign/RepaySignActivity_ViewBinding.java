/*
 * Binds the code input and submit button of the sign screen to the activity and clears them on
 * unbind. Both lookups fail if a view is missing or has the wrong type. A second unbind throws
 * because the activity reference is already null.
 */
package com.solnorix.plugin.loan.repay.sign;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.IdentifyCodeEditView;

public class RepaySignActivity_ViewBinding implements Unbinder {

    /**
     * Non-null between construction and the first unbind.
     */
    private RepaySignActivity activity;

    public RepaySignActivity_ViewBinding(RepaySignActivity activity, View view) {
        AppMethodBeat.i(3290);
        AppMethodBeat.i(669647);
        this.activity = activity;
        activity.mEtIdentifyCode = Utils.findRequiredViewAsType(view, R.id.et_identify_code, "field 'mEtIdentifyCode'", IdentifyCodeEditView.class);
        activity.mBtnSubmit = Utils.findRequiredViewAsType(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        AppMethodBeat.o(669647);
        AppMethodBeat.o(3290);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3291);
        AppMethodBeat.i(669648);
        RepaySignActivity activity = this.activity;
        // Trace markers are closed before the throw so they stay paired.
        if (activity == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(669648);
            AppMethodBeat.o(3291);
            throw illegalStateException;
        }
        this.activity = null;
        activity.mEtIdentifyCode = null;
        activity.mBtnSubmit = null;
        AppMethodBeat.o(669648);
        AppMethodBeat.o(3291);
    }
}
