/*
 * ButterKnife Unbinder for NormalDialog. It finds the four views in the inflated layout, assigns
 * them to the dialog's package-private fields and connects both buttons to onViewClicked. unbind
 * reverses this a single time, clearing the fields and the listeners.
 */
package com.solnorix.plugin.loan.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorvonix.lib.advert.view.R;

public class NormalDialog_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the dialog's fields; set to null by unbind, which marks the binding
     * as used.
     */
    private NormalDialog target;
    /**
     * Held so unbind can detach their click listeners.
     */
    private View btnLeftView;
    private View btnRightView;

    public NormalDialog_ViewBinding(NormalDialog normalDialog, View view) {
        AppMethodBeat.i(3766);
        AppMethodBeat.i(670186);
        this.target = normalDialog;
        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id
        // is absent from the layout or the view has another type.
        normalDialog.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        normalDialog.mTvMessage = Utils.findRequiredViewAsType(view, com.solnorix.phantom.plugin.loan.R.id.tv_message,
                "field 'mTvMessage'", TextView.class);
        // Looked up as a plain View first because it serves both the field and the click listener,
        // then cast to Button.
        View leftView = Utils.findRequiredView(view, com.solnorix.plugin.loan.R.id.btn_left,
                "field 'mBtnLeft' and method 'onViewClicked'");
        normalDialog.mBtnLeft = Utils.castView(leftView, com.solnorix.plugin.loan.R.id.btn_left, "field 'mBtnLeft'",
                Button.class);
        this.btnLeftView = leftView;
        // ButterKnife's DebouncingOnClickListener ignores clicks until its posted re-enable runs
        // on the main thread, so a fast double tap reaches onViewClicked only once.
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(1942);
                AppMethodBeat.i(666289);
                normalDialog.onViewClicked(view);
                AppMethodBeat.o(666289);
                AppMethodBeat.o(1942);
            }
        });
        View rightView = Utils.findRequiredView(view, com.solnorix.plugin.loan.R.id.btn_right,
                "field 'mBtnRight' and method 'onViewClicked'");
        normalDialog.mBtnRight = Utils.castView(rightView, com.solnorix.plugin.loan.R.id.btn_right, "field 'mBtnRight'",
                Button.class);
        this.btnRightView = rightView;
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(1724);
                AppMethodBeat.i(665764);
                normalDialog.onViewClicked(view);
                AppMethodBeat.o(665764);
                AppMethodBeat.o(1724);
            }
        });
        AppMethodBeat.o(670186);
        AppMethodBeat.o(3766);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3767);
        AppMethodBeat.i(670187);
        NormalDialog normalDialog = this.target;
        // A second unbind finds target null and throws IllegalStateException. The trace exit calls
        // run before the throw, so each entry call is matched on this path too.
        if (normalDialog != null) {
            this.target = null;
            normalDialog.mTvTitle = null;
            normalDialog.mTvMessage = null;
            normalDialog.mBtnLeft = null;
            normalDialog.mBtnRight = null;
            // Clearing the listeners releases the anonymous listeners, which hold a reference to
            // the dialog.
            this.btnLeftView.setOnClickListener(null);
            this.btnLeftView = null;
            this.btnRightView.setOnClickListener(null);
            this.btnRightView = null;
            AppMethodBeat.o(670187);
            AppMethodBeat.o(3767);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(670187);
        AppMethodBeat.o(3767);
        throw illegalStateException;
    }
}
