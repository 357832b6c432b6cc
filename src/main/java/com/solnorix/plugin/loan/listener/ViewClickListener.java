package com.solnorix.plugin.loan.listener;

import android.view.View;

/**
 * A debounced, tracked click (OnClickSafelyListener) whose handler is onViewClick.
 */
public abstract class ViewClickListener extends OnClickSafelyListener {

    @Override
    public void onSafeClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
