/*
 * Binds the views of the rollover result screen to the activity's fields and clears them again.
 * The constructor looks up twelve ids in the given root view with findRequiredViewAsType, which
 * fails if a view is missing or has another type. unbind nulls the same twelve fields and the
 * stored activity reference. It can run only once: a second call finds the reference already null
 * and throws.
 */
package com.solnorix.plugin.loan.repay.rollover;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.BoldTextView;

public class RolloverResultActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null means the bindings are already cleared.
     */
    private RolloverResultActivity activity;

    /**
     * The view passed in must be the inflated layout that contains every id below.
     */
    public RolloverResultActivity_ViewBinding(RolloverResultActivity activity, View view) {
        AppMethodBeat.i(3979);
        AppMethodBeat.i(670420);
        this.activity = activity;
        activity.mIvResult = Utils.findRequiredViewAsType(view, R.id.iv_result, "field 'mIvResult'", ImageView.class);
        // The view with this id is cast to BoldTextView, so the layout must declare that type.
        activity.mTvResult = Utils.findRequiredViewAsType(view, R.id.tv_result, "field 'mTvResult'", BoldTextView.class);
        activity.mTvDesc = Utils.findRequiredViewAsType(view, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        // This id is read from com.solnorix.phantom.plugin.loan.R, not from the R imported above. It
        // must still name a view in the layout passed in.
        activity.mBtnConfirm = Utils.findRequiredViewAsType(view, com.solnorix.phantom.plugin.loan.R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        activity.mTvDelayDays = Utils.findRequiredViewAsType(view, R.id.tv_delay_days, "field 'mTvDelayDays'", TextView.class);
        activity.mTvDelayRepayDate = Utils.findRequiredViewAsType(view, R.id.tv_delay_repay_date, "field 'mTvDelayRepayDate'", TextView.class);
        activity.mTvDelayCast = Utils.findRequiredViewAsType(view, R.id.tv_delay_cast, "field 'mTvDelayCast'", TextView.class);
        activity.mTvPrincipal = Utils.findRequiredViewAsType(view, R.id.tv_principal, "field 'mTvPrincipal'", TextView.class);
        activity.mTvInterest = Utils.findRequiredViewAsType(view, R.id.tv_interest, "field 'mTvInterest'", TextView.class);
        activity.mTvTotalRepayAmount = Utils.findRequiredViewAsType(view, R.id.tv_total_repay_amount, "field 'mTvTotalRepayAmount'", TextView.class);
        activity.mLlSuccess = Utils.findRequiredViewAsType(view, R.id.ll_success, "field 'mLlSuccess'", LinearLayout.class);
        activity.mTvServiceChargeAmount = Utils.findRequiredViewAsType(view, R.id.tv_service_charge_amount, "field 'mTvServiceChargeAmount'", TextView.class);
        AppMethodBeat.o(670420);
        AppMethodBeat.o(3979);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3980);
        AppMethodBeat.i(670421);
        RolloverResultActivity activity = this.activity;
        if (activity == null) {
            // A second unbind throws instead of silently doing nothing.
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The trace markers are closed before throwing so entries and exits stay paired.
            AppMethodBeat.o(670421);
            AppMethodBeat.o(3980);
            throw illegalStateException;
        }
        // The reference is cleared first, so any later unbind call takes the exception path above.
        this.activity = null;
        // Nulling the fields drops the activity's hold on the view hierarchy after unbinding.
        activity.mIvResult = null;
        activity.mTvResult = null;
        activity.mTvDesc = null;
        activity.mBtnConfirm = null;
        activity.mTvDelayDays = null;
        activity.mTvDelayRepayDate = null;
        activity.mTvDelayCast = null;
        activity.mTvPrincipal = null;
        activity.mTvInterest = null;
        activity.mTvTotalRepayAmount = null;
        activity.mLlSuccess = null;
        activity.mTvServiceChargeAmount = null;
        AppMethodBeat.o(670421);
        AppMethodBeat.o(3980);
    }
}
