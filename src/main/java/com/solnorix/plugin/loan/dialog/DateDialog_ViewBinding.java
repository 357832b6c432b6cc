/*
 * Connects a DateDialog to its inflated layout. The constructor looks up the title text and the
 * year, month and day wheels by id and stores them in the dialog's fields. It then attaches
 * debounced click listeners to the left and right buttons, and both forward to the dialog's
 * onViewClicked with the clicked view. unbind clears those fields and listeners and may run only
 * once. Each body is wrapped in paired AppMethodBeat.i and AppMethodBeat.o tracing calls.
 */
package com.solnorix.plugin.loan.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.view.wheel.WheelView;
import com.lorvonix.lib.advert.view.R;

public class DateDialog_ViewBinding implements Unbinder {
    /**
     * A null target marks the bindings as cleared, and unbind checks it to refuse a second call.
     */
    private DateDialog target;

    private View viewBtnLeft;
    private View viewBtnRight;

    public DateDialog_ViewBinding(DateDialog target, View source) {
        AppMethodBeat.i(3024);
        AppMethodBeat.i(669244);
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from source. The title id comes from
        // the advert view library's R class, while the wheel and button ids come from the
        // plugin's.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mWheelYear = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.wheel_year, "field 'mWheelYear'", WheelView.class);
        target.mWheelMonth = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.wheel_month, "field 'mWheelMonth'", WheelView.class);
        target.mWheelDay = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.wheel_day, "field 'mWheelDay'", WheelView.class);
        view = Utils.findRequiredView(source, com.solnorix.plugin.loan.R.id.btn_left, "method 'onViewClicked'");
        viewBtnLeft = view;
        // Both buttons pass the clicked view to the same onViewClicked, so the dialog tells them
        // apart by that view. The debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(2459);
                AppMethodBeat.i(667916);
                target.onViewClicked(v);
                AppMethodBeat.o(667916);
                AppMethodBeat.o(2459);
            }
        });
        view = Utils.findRequiredView(source, com.solnorix.plugin.loan.R.id.btn_right, "method 'onViewClicked'");

        viewBtnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(2556);
                AppMethodBeat.i(668238);
                target.onViewClicked(v);
                AppMethodBeat.o(668238);
                AppMethodBeat.o(2556);
            }
        });
        AppMethodBeat.o(669244);
        AppMethodBeat.o(3024);
    }

    public void unbind() {
        AppMethodBeat.i(3025);
        AppMethodBeat.i(669245);
        DateDialog dateDialog = target;
        if (dateDialog != null) {
            target = null;
            dateDialog.mTvTitle = null;
            dateDialog.mWheelYear = null;
            dateDialog.mWheelMonth = null;
            dateDialog.mWheelDay = null;

            viewBtnLeft.setOnClickListener(null);

            viewBtnLeft = null;
            viewBtnRight.setOnClickListener(null);
            viewBtnRight = null;
            AppMethodBeat.o(669245);
            AppMethodBeat.o(3025);
        } else {
            // The trace exits are recorded before the throw so that every AppMethodBeat.i stays
            // paired with an o.
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(669245);
            AppMethodBeat.o(3025);
            throw e;
        }
    }
}
