/*
 * Butter Knife binder for AdvanceRecordActivity: the constructor looks up the indicator and pager
 * views in the given source view and writes them into the activity's fields, and unbind clears
 * them again. unbind may run only once; a second call finds no target and throws.
 */
package com.solnorix.plugin.loan.record;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.viewpager.FixedIndicatorView;
import com.solnorix.plugin.loan.view.viewpager.ScrollViewPager;

public class AdvanceRecordActivity_ViewBinding implements Unbinder {
    private AdvanceRecordActivity target;

    public AdvanceRecordActivity_ViewBinding(AdvanceRecordActivity target, View source) {
        AppMethodBeat.i(4312);
        AppMethodBeat.i(670814);
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // the layout, so these fields are never left null after a successful bind.
        target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field \'mIndicatorView\'", FixedIndicatorView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field \'mViewPager\'", ScrollViewPager.class);
        AppMethodBeat.o(670814);
        AppMethodBeat.o(4312);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4313);
        AppMethodBeat.i(670815);
        AdvanceRecordActivity target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(670815);
            AppMethodBeat.o(4313);
            throw e;
        } else {
            // The target is dropped first, which is what makes a repeated unbind throw.
            this.target = null;
            target.mIndicatorView = null;
            target.mViewPager = null;
            AppMethodBeat.o(670815);
            AppMethodBeat.o(4313);
        }
    }
}
