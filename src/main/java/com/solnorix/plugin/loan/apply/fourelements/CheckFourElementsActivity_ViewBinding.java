/*
 * Looks up the activity's six annotated views in the source view and assigns them to its fields,
 * using findRequiredViewAsType, which fails if a view is absent or of another type. unbind nulls
 * the same fields so the activity no longer holds them. Each method brackets its work with
 * AppMethodBeat.i and AppMethodBeat.o calls, closed in reverse order of opening.
 */
package com.solnorix.plugin.loan.apply.fourelements;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.AgreementsView;
import com.solnorix.plugin.loan.view.TrackedEditText;

public class CheckFourElementsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind, which turns any later unbind into an error.
     */
    private CheckFourElementsActivity target;

    public CheckFourElementsActivity_ViewBinding(CheckFourElementsActivity target, View source) {
        AppMethodBeat.i(4648);
        AppMethodBeat.i(671199);
        this.target = target;

        target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", TrackedEditText.class);
        target.mEtIdNo = Utils.findRequiredViewAsType(source, R.id.et_id_no, "field 'mEtIdNo'", TrackedEditText.class);
        target.mEtBankcardNo = Utils.findRequiredViewAsType(source, R.id.et_bankcard_no, "field 'mEtBankcardNo'", TrackedEditText.class);
        target.mEtMobilePhone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'mEtMobilePhone'", TrackedEditText.class);
        target.mBtnNextStep = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.btn_next_step, "field 'mBtnNextStep'", Button.class);
        target.mAgreement = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.agreement, "field 'mAgreement'", AgreementsView.class);
        AppMethodBeat.o(671199);
        AppMethodBeat.o(4648);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4649);
        AppMethodBeat.i(671200);
        CheckFourElementsActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The exit calls are made before throwing, so each i call still gets its matching o
            // call.
            AppMethodBeat.o(671200);
            AppMethodBeat.o(4649);
            throw illegalStateException;
        }
        this.target = null;

        target.mEtRealName = null;
        target.mEtIdNo = null;
        target.mEtBankcardNo = null;
        target.mEtMobilePhone = null;
        target.mBtnNextStep = null;
        target.mAgreement = null;
        AppMethodBeat.o(671200);
        AppMethodBeat.o(4649);
    }
}
