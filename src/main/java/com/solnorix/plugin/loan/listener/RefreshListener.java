package com.solnorix.plugin.loan.listener;

import com.solnorix.plugin.loan.view.ptr.SwipeListener;

/**
 * 只处理下拉刷新的监听
 */
public abstract class RefreshListener implements SwipeListener {

    @Override
    public void onLoadMore() {
        // 不处理加载更多
    }
}
