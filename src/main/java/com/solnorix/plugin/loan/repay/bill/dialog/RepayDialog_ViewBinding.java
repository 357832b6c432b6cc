/*
 * Attaches RepayDialog's five view fields and its two button handlers to views found in the
 * dialog's layout, and undoes both on unbind. The dismiss and pay buttons both forward to the same
 * onViewClicked, which tells them apart by view id. The button views are kept in fields so unbind
 * can detach their listeners. unbind nulls the target first, so a second call throws.
 */
package com.solnorix.plugin.loan.repay.bill.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.view.AgreementsView;
import com.solnorix.plugin.loan.view.CommonEditText;
import com.lorvonix.lib.advert.view.R;

public class RepayDialog_ViewBinding implements Unbinder {
    private RepayDialog target;

    /**
     * Held only so that unbind can remove the click listeners installed in the constructor.
     */
    private View btnDismissView;
    private View btnPayView;

    public RepayDialog_ViewBinding(final RepayDialog target, View source) {
        AppMethodBeat.i(1511);
        AppMethodBeat.i(664869);
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mEtAmount = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.et_amount,
                "field 'mEtAmount'", CommonEditText.class);
        target.mTvErrorMsg = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.tv_error_msg,
                "field 'mTvErrorMsg'", TextView.class);
        target.mAgreement = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.agreement,
                "field 'mAgreement'", AgreementsView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, com.solnorix.plugin.loan.R.id.tv_tip, "field 'mTvTip'",
                TextView.class);
        btnDismissView = Utils.findRequiredView(source, com.solnorix.plugin.loan.R.id.btn_dismiss,
                "method 'onViewClicked'");
        // ButterKnife's debouncing listener ignores a click that arrives before the previous
        // click's re-enable has been posted. A fast double tap therefore reaches onViewClicked
        // once.
        btnDismissView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(3769);
                AppMethodBeat.i(670189);
                target.onViewClicked(clickedView);
                AppMethodBeat.o(670189);
                AppMethodBeat.o(3769);
            }
        });
        btnPayView = Utils.findRequiredView(source, com.solnorix.plugin.loan.R.id.btn_pay, "method 'onViewClicked'");
        btnPayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(2607);
                AppMethodBeat.i(668323);
                target.onViewClicked(clickedView);
                AppMethodBeat.o(668323);
                AppMethodBeat.o(2607);
            }
        });
        AppMethodBeat.o(664869);
        AppMethodBeat.o(1511);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(1512);
        AppMethodBeat.i(664870);
        RepayDialog target = this.target;
        // A second unbind finds the target already cleared and throws, with the trace exits closed
        // first.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(664870);
            AppMethodBeat.o(1512);
            throw illegalStateException;
        }
        this.target = null;

        target.mTvTitle = null;
        target.mEtAmount = null;
        target.mTvErrorMsg = null;
        target.mAgreement = null;
        target.mTvTip = null;

        // The listeners capture the dialog, so removing them stops the button views from keeping
        // it reachable.
        btnDismissView.setOnClickListener(null);
        btnDismissView = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
        AppMethodBeat.o(664870);
        AppMethodBeat.o(1512);
    }
}
