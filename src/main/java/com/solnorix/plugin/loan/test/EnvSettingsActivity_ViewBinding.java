/*
 * Binds the four annotated view fields of EnvSettingsActivity from its content view and releases
 * them on unbind. AppMethodBeat enter and exit calls bracket each method for tracing.
 */
package com.solnorix.plugin.loan.test;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.test.view.CustomHostEditorView;

public class EnvSettingsActivity_ViewBinding implements Unbinder {
    private EnvSettingsActivity target;

    /**
     * Each lookup throws if its id is absent or the view is of a different class, so a layout that
     * lacks any of the four views fails here, at bind time.
     */
    public EnvSettingsActivity_ViewBinding(EnvSettingsActivity target, View source) {
        AppMethodBeat.i(4958);
        AppMethodBeat.i(671535);
        this.target = target;


        target.mTvHostEnv = Utils.findRequiredViewAsType(source, R.id.tv_host_env, "field 'mTvHostEnv'", TextView.class);


        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);


        // The confirm button id comes from the com.solnorix.phantom.plugin.loan R class, not this
        // plugin's R.
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);


        target.mCustomHostEditor = Utils.findRequiredViewAsType(source, R.id.custom_host_editor, "field 'mCustomHostEditor'", CustomHostEditorView.class);

        AppMethodBeat.o(671535);
        AppMethodBeat.o(4958);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4959);
        AppMethodBeat.i(671536);
        EnvSettingsActivity target = this.target;
        // Clearing target first sends a repeated unbind into the else branch. The view fields are
        // nulled so the activity holds no views after unbinding.
        if (target != null) {
            this.target = null;
            target.mTvHostEnv = null;
            target.mListView = null;
            target.mBtnConfirm = null;
            target.mCustomHostEditor = null;
        } else {
            // The exit calls run before the throw, keeping each trace enter matched with an exit.
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(671536);
            AppMethodBeat.o(4959);
            throw exception;
        }

        AppMethodBeat.o(671536);
        AppMethodBeat.o(4959);
    }
}
