/*
 * Finds the required container view in the inflated layout and assigns it to the activity's
 * mContainer, and unbind clears it again.
 */
package com.solnorix.plugin.loan.apply.sign;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnorix.plugin.loan.R;

public class SignContractActivity_ViewBinding implements Unbinder {
    private SignContractActivity target;

    public SignContractActivity_ViewBinding(SignContractActivity target, View source) {
        this.target = target;
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SignContractActivity target = this.target;
        // Unbinding twice fails fast, since the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mContainer = null;
    }
}
