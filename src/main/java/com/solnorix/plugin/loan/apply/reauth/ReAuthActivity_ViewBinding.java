/*
 * Connects the activity's content layout and its two container views to its fields, and sends taps
 * on the confirm button to submit. The constructor must run before these fields are read, and
 * unbind clears them and the listener, throwing if it is called twice.
 */
package com.solnorix.plugin.loan.apply.reauth;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;

public class ReAuthActivity_ViewBinding implements Unbinder {
    private ReAuthActivity target;
    /**
     * Held only here, because the activity has no field for this button; unbind uses it to remove
     * the listener.
     */
    private View confirmButton;

    public ReAuthActivity_ViewBinding(ReAuthActivity target, View source) {
        AppMethodBeat.i(2874);
        AppMethodBeat.i(668676);
        this.target = target;
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ViewGroup.class);
        target.mNotScrollView = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.not_scroll_kuangshi_view, "field 'mNotScrollView'", ViewGroup.class);
        // Binds only the click handler, so a missing button throws here while the activity keeps
        // no reference to it.
        View view = Utils.findRequiredView(source, com.solnorix.phantom.plugin.loan.R.id.btn_confirm, "method 'submit'");
        this.confirmButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(1491);
                AppMethodBeat.i(664839);
                target.submit();
                AppMethodBeat.o(664839);
                AppMethodBeat.o(1491);
            }
        });
        AppMethodBeat.o(668676);
        AppMethodBeat.o(2874);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(2875);
        AppMethodBeat.i(668677);
        ReAuthActivity target = this.target;
        // A null target means the bindings were already cleared, so a second unbind fails fast.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(668677);
            AppMethodBeat.o(2875);
            throw illegalStateException;
        }
        this.target = null;
        target.mLlContent = null;
        target.mScrollView = null;
        target.mNotScrollView = null;
        // The listener is cleared so a late tap cannot call submit on the unbound activity.
        this.confirmButton.setOnClickListener(null);
        this.confirmButton = null;
        AppMethodBeat.o(668677);
        AppMethodBeat.o(2875);
    }
}
