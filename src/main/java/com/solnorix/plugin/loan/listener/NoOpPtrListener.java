package com.solnorix.plugin.loan.listener;

import com.solnorix.plugin.loan.view.ptr.PtrListener;

/**
 * For places that need a PtrListener where refresh and load-more should do nothing.
 */
public class NoOpPtrListener implements PtrListener {

    @Override
    public void onRefresh() {
        // 空实现，不处理刷新
    }

    @Override
    public void onLoadMore() {
        // 空实现，不处理加载更多
    }
}
