package com.solnorix.plugin.loan.dynamic.base;

import android.content.Intent;

import com.solnorix.plugin.loan.base.inter.ActivityHost;

/**
 * The page that holds dynamic views: shows their dialogs and toasts, starts activities for them
 * and hands the result back to the view that asked.
 */
public interface DynamicCallback extends ActivityHost {
    void startActivityForResult(DynamicView view, Intent intent, int requestCode);

    DynamicView findDynamicView(String name);
}
