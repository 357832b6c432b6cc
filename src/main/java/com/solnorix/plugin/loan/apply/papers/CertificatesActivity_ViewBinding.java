/*
 * Binds the submit text view and the grid of CertificatesActivity from its layout and clears them
 * on unbind. The constructor fails through findRequiredViewAsType if either id is missing or has
 * another view type. unbind nulls both fields and throws if it is called a second time. Each
 * method is wrapped in paired AppMethodBeat.i and .o calls for Matrix method tracing, and the exit
 * calls run before any throw.
 */
package com.solnorix.plugin.loan.apply.papers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.WrapHeightGridView;

public class CertificatesActivity_ViewBinding implements Unbinder {
    private CertificatesActivity target;

    public CertificatesActivity_ViewBinding(CertificatesActivity certificatesActivity, View view) {
        AppMethodBeat.i(3591);
        AppMethodBeat.i(669971);
        this.target = certificatesActivity;
        certificatesActivity.mTvSubmit = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        certificatesActivity.mGridView = (WrapHeightGridView) Utils.findRequiredViewAsType(view, R.id.gridview, "field 'mGridView'", WrapHeightGridView.class);
        AppMethodBeat.o(669971);
        AppMethodBeat.o(3591);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AppMethodBeat.i(3592);
        AppMethodBeat.i(669972);
        CertificatesActivity certificatesActivity = this.target;
        if (certificatesActivity != null) {
            this.target = null;
            certificatesActivity.mTvSubmit = null;
            certificatesActivity.mGridView = null;
            AppMethodBeat.o(669972);
            AppMethodBeat.o(3592);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(669972);
        AppMethodBeat.o(3592);
        throw illegalStateException;
    }
}
