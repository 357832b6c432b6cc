/*
 * Binds the status icon and name text of an EnvSettingsActivity.Holder row to views looked up by
 * id, and clears them on unbind. AppMethodBeat.i and AppMethodBeat.o calls bracket each method for
 * trace timing, in matching pairs.
 */
package com.solnorix.plugin.loan.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;

public class EnvSettingsActivity$Holder_ViewBinding implements Unbinder {
    private EnvSettingsActivity.Holder target;

    public EnvSettingsActivity$Holder_ViewBinding(EnvSettingsActivity.Holder target, View source) {
        AppMethodBeat.i(4326);
        AppMethodBeat.i(670829);
        this.target = target;
        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // names the field in its message.
        target.ivStatus = ((ImageView) Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class));
        target.tvName = ((TextView) Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class));
        AppMethodBeat.o(670829);
        AppMethodBeat.o(4326);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4327);
        AppMethodBeat.i(670830);
        EnvSettingsActivity.Holder target = this.target;
        // A second unbind throws. The trace pairs are closed before the throw so they stay
        // balanced.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(670830);
            AppMethodBeat.o(4327);
            throw exception;
        }
        this.target = null;
        target.ivStatus = null;
        target.tvName = null;
        AppMethodBeat.o(670830);
        AppMethodBeat.o(4327);
    }
}
