package com.solnorix.plugin.loan.base;

import android.app.Activity;

import com.solnorix.plugin.loan.base.inter.ActivityHost;

/**
 * Presenter base: holds the view it reports to in mView.
 */
public abstract class BasePresenter<V> {
    protected V mView;

    public BasePresenter(V view) {
        mView = view;
    }

    /**
     * True while the view is there to take results: set, and when it is a page, its activity is
     * not finishing.
     */
    public boolean isViewAttached() {
        if (mView instanceof ActivityHost) {
            Activity activity = ((ActivityHost) mView).getSelfActivity();
            return activity != null && !activity.isFinishing();
        }
        return mView != null;
    }
}
