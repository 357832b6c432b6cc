/*
 * Contract for pull views: their view, full height, pull updates, status and shown height.
 */
package com.solnorix.plugin.loan.view.ptr;

import android.view.View;

public interface SwipeView {
    View getView();

    int getViewHeight();

    void onPull(int pullDistance, int padding);

    void setStatus(SwipeStatus status);

    int getCurrentHeight();
}
