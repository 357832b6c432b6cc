package com.solnorix.plugin.loan.bankcard.bindpaycard;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.AgreementsView;

/**
 * Binds BindPayBankCardActivity's content and agreement, and routes the confirm button to submit.
 */
public class BindPayBankCardActivity_ViewBinding implements Unbinder {
    private BindPayBankCardActivity target;
    private View confirmButton;

    public BindPayBankCardActivity_ViewBinding(final BindPayBankCardActivity target, View source) {
        this.target = target;
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mAgreementsView = Utils.findRequiredViewAsType(source, R.id.agreement_view, "field 'mAgreementsView'", AgreementsView.class);
        View view = Utils.findRequiredView(source, com.solnorix.phantom.plugin.loan.R.id.btn_confirm, "method 'submit'");
        this.confirmButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        BindPayBankCardActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLlContent = null;
        target.mAgreementsView = null;
        this.confirmButton.setOnClickListener(null);
        this.confirmButton = null;
    }
}
