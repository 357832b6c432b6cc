/*
 * Callbacks for starting a refresh or loading more content.
 */
package com.solnorix.plugin.loan.view.ptr;

public interface SwipeListener {
    void onRefresh();

    void onLoadMore();
}
