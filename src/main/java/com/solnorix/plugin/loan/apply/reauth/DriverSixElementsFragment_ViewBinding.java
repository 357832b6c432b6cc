/*
 * Connects the fragment's fields to views found by id in the given root view, and sends taps on
 * the get-code button to onClickGetVerifyCode. The constructor must run before the fragment reads
 * any of these fields. unbind nulls the fields and removes the click listener, and calling it a
 * second time throws IllegalStateException.
 */
package com.solnorix.plugin.loan.apply.reauth;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.TrackedEditText;

public class DriverSixElementsFragment_ViewBinding implements Unbinder {
    private DriverSixElementsFragment target;
    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View getCodeButton;

    public DriverSixElementsFragment_ViewBinding(DriverSixElementsFragment target, View source) {
        AppMethodBeat.i(1093);
        AppMethodBeat.i(662903);
        this.target = target;
        // Each lookup throws when the id is missing or the view has the wrong type; the quoted
        // text names the field in that error.
        target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
        target.mEtIdNo = Utils.findRequiredViewAsType(source, R.id.et_id_no, "field 'mEtIdNo'", EditText.class);
        target.mEtBankcardNo = Utils.findRequiredViewAsType(source, R.id.et_bankcard_no, "field 'mEtBankcardNo'", EditText.class);
        target.mEtMobilePhone = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'mEtMobilePhone'", EditText.class);
        target.mEtIdentifyCode = Utils.findRequiredViewAsType(source, R.id.et_identify_code, "field 'mEtIdentifyCode'", TrackedEditText.class);
        target.mLlIdentify = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.ll_identify, "field 'mLlIdentify'", LinearLayout.class);
        // One lookup supplies both the mBtnGetCode field and the click listener.
        View view = Utils.findRequiredView(source, com.solnorix.phantom.plugin.loan.R.id.btn_get_code, "field 'mBtnGetCode' and method 'onClickGetVerifyCode'");
        target.mBtnGetCode = Utils.castView(view, com.solnorix.phantom.plugin.loan.R.id.btn_get_code, "field 'mBtnGetCode'", TextView.class);
        this.getCodeButton = view;
        // The debouncing listener ignores taps that arrive before an earlier tap has been handled,
        // which limits double requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(1426);
                AppMethodBeat.i(664556);
                target.onClickGetVerifyCode();
                AppMethodBeat.o(664556);
                AppMethodBeat.o(1426);
            }
        });
        AppMethodBeat.o(662903);
        AppMethodBeat.o(1093);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(1094);
        AppMethodBeat.i(662904);
        DriverSixElementsFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(662904);
            AppMethodBeat.o(1094);
            throw illegalStateException;
        }
        this.target = null;
        target.mEtRealName = null;
        target.mEtIdNo = null;
        target.mEtBankcardNo = null;
        target.mEtMobilePhone = null;
        target.mEtIdentifyCode = null;
        target.mLlIdentify = null;
        target.mBtnGetCode = null;
        // The listener is removed before the reference is dropped, so a later tap cannot reach the
        // released fragment.
        this.getCodeButton.setOnClickListener(null);
        this.getCodeButton = null;
        AppMethodBeat.o(662904);
        AppMethodBeat.o(1094);
    }
}
