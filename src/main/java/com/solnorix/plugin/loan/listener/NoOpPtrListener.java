package com.solnorix.plugin.loan.listener;

import com.solnorix.plugin.loan.view.ptr.SwipeListener;

/**
 * For places that need a SwipeListener where refresh and load-more should do nothing.
 */
public class NoOpPtrListener implements SwipeListener {

    @Override
    public void onRefresh() {
        // 空实现，不处理刷新
    }

    @Override
    public void onLoadMore() {
        // 空实现，不处理加载更多
    }
}
