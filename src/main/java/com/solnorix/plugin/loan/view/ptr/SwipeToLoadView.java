package com.solnorix.plugin.loan.view.ptr;

/**
 * A list that refreshes when pulled down and loads more at its end (automatically or by pull).
 */
public interface SwipeToLoadView {

    enum Mode {
        REFRESH, LOAD_MORE, BOTH
    }

    enum LoadMoreMode {
        AUTO, PULL
    }

    void setMode(Mode mode);

    Mode getMode();

    void setLoadMoreMode(LoadMoreMode mode);

    LoadMoreMode getLoadMoreMode();

    void autoRefresh();

    void completeSwipe();

    boolean isRefreshEnabled();

    boolean isLoadMoreEnabled();

    boolean isRefreshing();

    void setHeader(SwipeView header);

    void setFooter(SwipeView footer);

    void setOnSwipeToLoadListener(SwipeListener listener);
}
