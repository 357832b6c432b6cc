/*
 * Binds a fragment's form views to its fields and wires the get-code button to the fragment's
 * verify-code handler. The constructor looks up each view by id, stores it in the fragment and
 * attaches a click listener. unbind reverses this: it nulls every field it set and detaches the
 * listener. AppMethodBeat enter and exit calls wrap each method body in nested pairs.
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

public class BindCardFragment_ViewBinding implements Unbinder {
    private BindCardFragment fragment;
    /**
     * Holds the button view so unbind can detach its listener after the fragment field is cleared.
     */
    private View getCodeView;

    /**
     * Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
     * name appears in the error message.
     */
    public BindCardFragment_ViewBinding(final BindCardFragment fragment, View view) {
        AppMethodBeat.i(3588);
        AppMethodBeat.i(669967);
        this.fragment = fragment;
        fragment.mEtRealName = Utils.findRequiredViewAsType(view, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
        fragment.mEtIdNo = Utils.findRequiredViewAsType(view, R.id.et_id_no, "field 'mEtIdNo'", EditText.class);
        fragment.mEtBankcardNo = Utils.findRequiredViewAsType(view, R.id.et_bankcard_no, "field 'mEtBankcardNo'", EditText.class);
        fragment.mEtMobilePhone = Utils.findRequiredViewAsType(view, R.id.et_mobile_phone, "field 'mEtMobilePhone'", EditText.class);
        fragment.mEtIdentifyCode = Utils.findRequiredViewAsType(view, R.id.et_identify_code, "field 'mEtIdentifyCode'",
                TrackedEditText.class);
        fragment.mLlIdentify = Utils.findRequiredViewAsType(view, com.solnorix.phantom.plugin.loan.R.id.ll_identify,
                "field 'mLlIdentify'", LinearLayout.class);

        // The lookup and the cast are separate steps because this one view is both a field and a
        // click target.
        View view2 = Utils.findRequiredView(view, com.solnorix.phantom.plugin.loan.R.id.btn_get_code,
                "field 'mBtnGetCode' and method 'onClickGetVerifyCode'");
        fragment.mBtnGetCode = Utils.castView(view2, com.solnorix.phantom.plugin.loan.R.id.btn_get_code,
                "field 'mBtnGetCode'", TextView.class);
        getCodeView = view2;
        // The debouncing listener filters rapid repeated taps, so the handler is not called for
        // each of them.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(3145);
                AppMethodBeat.i(669487);
                fragment.onClickGetVerifyCode();
                AppMethodBeat.o(669487);
                AppMethodBeat.o(3145);
            }
        });
        AppMethodBeat.o(669967);
        AppMethodBeat.o(3588);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3589);
        AppMethodBeat.i(669968);
        BindCardFragment fragment = this.fragment;
        // A second unbind throws, but the exit calls run first so the trace pairs still close.
        if (fragment == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(669968);
            AppMethodBeat.o(3589);
            throw e;
        } else {
            this.fragment = null;
            fragment.mEtRealName = null;
            fragment.mEtIdNo = null;
            fragment.mEtBankcardNo = null;
            fragment.mEtMobilePhone = null;
            fragment.mEtIdentifyCode = null;
            fragment.mLlIdentify = null;
            fragment.mBtnGetCode = null;
            // The anonymous listener captures the fragment, so removing it drops the view's
            // reference to the fragment.
            this.getCodeView.setOnClickListener(null);
            this.getCodeView = null;
        }
        AppMethodBeat.o(669968);
        AppMethodBeat.o(3589);
    }
}
