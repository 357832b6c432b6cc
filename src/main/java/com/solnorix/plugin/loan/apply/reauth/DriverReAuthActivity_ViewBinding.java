/*
 * Connects DriverReAuthActivity to its views: the constructor stores ll_content into mLlContent
 * and puts a debounced click listener on btn_confirm that calls submit. unbind clears the field,
 * removes the listener and drops the references.
 */
package com.solnorix.plugin.loan.apply.reauth;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnorix.plugin.loan.R;

public class DriverReAuthActivity_ViewBinding implements Unbinder {
    private DriverReAuthActivity target;

    private View confirmButton;

    public DriverReAuthActivity_ViewBinding(final DriverReAuthActivity target, View source) {
        this.target = target;

        View view;
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, com.solnorix.phantom.plugin.loan.R.id.btn_confirm, "method 'submit'");
        confirmButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        DriverReAuthActivity target = this.target;
        // A null target marks bindings already cleared, so a second unbind throws instead of
        // failing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlContent = null;

        confirmButton.setOnClickListener(null);
        confirmButton = null;
    }
}
