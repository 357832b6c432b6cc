/*
 * Shows a non-cancelable two-button dialog over the activity it was created with and records a tap
 * event for each button. Continue only closes the dialog; cancel closes it and then finishes the
 * owning activity.
 */
package com.solnorix.plugin.loan.apply;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseDialog;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.tracking.PageTracker;

public class DetainAuthorDialog extends BaseDialog {

    /**
     * Set from the constructor's context, so the dialog must be created with an Activity; any
     * other Context fails the cast with ClassCastException.
     */
    Activity mAuthorActivity;

    public DetainAuthorDialog(Context context) {
        super(context);
        mAuthorActivity = (Activity) context;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // With cancel disabled, back presses and outside taps do nothing, so the two buttons are
        // the only way out.
        setCancelable(false);
        findViewById(R.id.continue_btn).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                PageTracker.trackTapSimple("loan_auth", "auth_window_continue");
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.cancel_btn).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                PageTracker.trackTapSimple("loan_auth", "auth_window_cancel");
                try {
                    dismiss();
                    mAuthorActivity.finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_detainer_author;
    }


}
