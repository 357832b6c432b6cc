/*
 * Extends ListView with a drag-to-refresh header and a load-more footer that starts on drag or on
 * scroll. Both are SwipeView objects that sit hidden at minus their view height and are fully
 * shown at zero. Touch moves in onTouchEvent and handleTouchMove advance one shared status field
 * through SWIPE_TO_LOAD, RELEASE_TO_REFRESH and REFRESHING, and refreshActive and loadMoreActive
 * record whether the header or the footer owns it. The inner scroll listener tracks whether the
 * list sits at its top or bottom edge, which gates dragging and starts automatic loading. The
 * animating flag serializes animations, and an empty view is shown by swapping in a one-row
 * placeholder adapter.
 */
package com.solnorix.plugin.loan.view.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeToLoadListView extends ListView implements SwipeToLoadView {

    /**
     * One status shared by header and footer; refreshActive or loadMoreActive tells which side it
     * currently describes, and both flags clear when that side's status returns to NORMAL.
     */
    private SwipeStatus status = SwipeStatus.NORMAL;

    private Mode mode = Mode.REFRESH;
    /**
     * Set by the scroll listener when row 0 sits flush with the list's top; a downward drag only
     * claims the header while this is true.
     */
    private boolean topReached;
    private boolean bottomReached;
    private boolean refreshActive;
    private boolean loadMoreActive;
    /**
     * Last touch Y in pixels; handleTouchMove treats zero as no previous sample, so the first move
     * after it only records the position.
     */
    private int lastTouchY;
    /**
     * Holds 1.2 minus the value passed to setDampingCoefficient, so the default 0.8 is kept as
     * 0.4.
     */
    private float dampingCoefficient;
    /**
     * True while a header or footer ValueAnimator runs; touches are ignored, and further show or
     * hide requests retry every 10 ms until it clears.
     */
    private boolean animating;
    /**
     * Keeps autoRefresh from registering more than one layout listener before the first layout.
     */
    private boolean pendingAutoRefresh;
    private boolean laidOut;
    /**
     * Client scroll listener; the list's own listener slot holds the inner ScrollListener, which
     * forwards each callback here.
     */
    private OnScrollListener scrollListener;
    private DataSetObserver adapterObserver;
    /**
     * The caller's adapter, kept even while the placeholder adapter is installed so the real data
     * can be restored.
     */
    private ListAdapter adapter;
    /**
     * Scrollbar setting captured when the empty view first appears and restored when it goes away.
     */
    private boolean scrollbarWasEnabled;
    private FrameLayout emptyContainer;
    private boolean emptyViewShown;
    private View emptyView;
    private LoadMoreMode loadMoreMode = LoadMoreMode.AUTO;
    private SwipeListener listener;
    private SwipeView header;
    private SwipeView footer;

    public SwipeToLoadListView(Context context) {
        super(context);
        initView();
    }

    public SwipeToLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwipeToLoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setCacheColorHint(0);

        setOverScrollMode(OVER_SCROLL_NEVER);
        // Calls super directly because the overridden setOnScrollListener only stores a client
        // listener.
        super.setOnScrollListener(new ScrollListener());

        setDampingCoefficient(0.8F);
    }
    /**
     * Header views are accepted only before an adapter is set; later calls are dropped.
     * ensureHeader runs first, so when no refresh header exists yet it is added ahead of the
     * caller's view.
     */
    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        if (this.adapter == null) {
            ensureHeader();
            super.addHeaderView(v, data, isSelectable);
            setHeaderDividersEnabled(false);
        }
    }

    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {
        super.addFooterView(v, data, isSelectable);
        setFooterDividersEnabled(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The default header and footer are created only on the first adapter, so they are present
        // before super.setAdapter receives it.
        if (this.adapter == null) {
            ensureHeader();
            ensureFooter();
        }

        super.setAdapter(adapter);

        // Moves the data observer from the old adapter to the new one, so only the current
        // adapter's changes update the empty view.
        if (this.adapter != null && adapterObserver != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            adapterObserver = new ListDataObserver();
            this.adapter.registerDataSetObserver(adapterObserver);
        }
    }

    @Override
    public void setMode(final Mode mode) {
        this.mode = mode;
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    @Override
    public void setLoadMoreMode(LoadMoreMode mode) {
        loadMoreMode = mode;
    }

    @Override
    public LoadMoreMode getLoadMoreMode() {
        return loadMoreMode;
    }

    /**
     * Records that layout has run, so autoRefresh can animate at once instead of deferring.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        laidOut = true;
    }

    /**
     * Does nothing when refresh is disabled or a deferred request is already waiting. Before the
     * first layout, the request is parked in a global layout listener that re-enters autoRefresh,
     * which then takes the laid-out branch and starts the header unless a refresh is already
     * running.
     */
    @Override
    public void autoRefresh() {
        if (isRefreshEnabled() && !pendingAutoRefresh) {
            if (!laidOut) {
                pendingAutoRefresh = true;
                this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        laidOut = true;
                        if (pendingAutoRefresh) {
                            pendingAutoRefresh = false;
                            autoRefresh();
                        }
                        Log.i("testview", "onGlobalLayout");

                        if (Build.VERSION.SDK_INT >= 16) {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            } else if (!isRefreshing()) {
                startHeaderRefresh();
            }
        }
    }

    /**
     * The client calls this when loading ends. It acts only in REFRESHING and collapses whichever
     * side owns the status; hideHeader or hideFooter then resets the status to NORMAL.
     */
    @Override
    public void completeSwipe() {
        if (isRefreshing()) {
            if (refreshActive) {
                hideHeader();
            } else if (loadMoreActive) {
                hideFooter();
            }
        }
    }

    @Override
    public boolean isRefreshEnabled() {
        return mode == Mode.BOTH || mode == Mode.REFRESH;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return mode == Mode.BOTH || mode == Mode.LOAD_MORE;
    }

    @Override
    public void setHeader(SwipeView header) {
        if (this.header != null) {
            removeHeaderView(this.header.getView());
        }
        // Assigned before addHeaderView, so the ensureHeader call inside the overridden
        // addHeaderView finds a header and does not recurse.
        this.header = header;
        // Starts the view fully hidden: height equal to minus its own view height, pull percentage
        // zero.
        header.onPull(0, -header.getViewHeight());
        // Once an adapter exists the override would drop the view, so super is called directly.
        if (this.adapter == null) {
            addHeaderView(header.getView());
        } else {
            super.addHeaderView(header.getView(), null, true);
        }
    }

    @Override
    public void setFooter(SwipeView footer) {
        if (this.footer != null) {
            removeFooterView(this.footer.getView());
        }
        this.footer = footer;
        footer.onPull(0, -footer.getViewHeight());
        addFooterView(footer.getView());
    }

    @Override
    public void setOnSwipeToLoadListener(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isRefreshing() {
        return status == SwipeStatus.REFRESHING;
    }

    /**
     * Stores 1.2 minus the argument, so a larger argument means stiffer dragging; 0.8 stores 0.4
     * and 1.0 stores about 0.2. The getter returns the stored value, not the argument.
     */
    public void setDampingCoefficient(float dampingCoefficient) {
        this.dampingCoefficient = 1.2f - dampingCoefficient;
    }

    public float getDampingCoefficient() {
        return dampingCoefficient;
    }

    @Override
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // While a swipe is in progress the placeholder is not swapped in; hideHeader applies it
        // when a refresh finishes.
        if (this.status == SwipeStatus.NORMAL) {
            updateEmptyView();
        }
    }

    @Override
    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.scrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        // Swallows gestures during a refresh or an animation but keeps lastTouchY current, so the
        // next drag's diff does not jump.
        if (isRefreshing() || animating) {
            lastTouchY = (int) e.getY();
            return false;
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(e);
                break;
            // On release the owning side either commits, where RELEASE_TO_REFRESH animates to
            // height 0 and starts loading, or collapses back to hidden.
            case MotionEvent.ACTION_UP:
                if (refreshActive) {
                    if (status == SwipeStatus.RELEASE_TO_REFRESH) {
                        startHeaderRefresh();
                    } else {
                        hideHeader();
                    }
                } else if (loadMoreActive) {
                    if (status == SwipeStatus.RELEASE_TO_REFRESH) {
                        startFooterLoad();
                    } else {
                        hideFooter();
                    }
                }
                break;
        }

        // The event still reaches ListView, so normal scrolling continues alongside the drag.
        return super.onTouchEvent(e);
    }

    /**
     * Turns each move step into a new header or footer height; a positive diff means the finger
     * moved down the screen.
     */
    private void handleTouchMove(MotionEvent e) {
        int y = (int) e.getY();
        if (lastTouchY == 0) {
            lastTouchY = y;
            return;
        }

        // From NORMAL, a downward move at the top claims the header, and an upward move at the
        // bottom claims the footer, the latter only in PULL load-more mode.
        if (status == SwipeStatus.NORMAL) {
            if (lastTouchY < y && topReached && isRefreshEnabled()) {
                setSwipeToRefreshStatus(SwipeStatus.SWIPE_TO_LOAD);
            }

            if (lastTouchY > y && bottomReached && loadMoreMode == LoadMoreMode.PULL && isLoadMoreEnabled()) {
                setSwipeToLoadMoreStatus(SwipeStatus.SWIPE_TO_LOAD);
            }
        }

        if (status != SwipeStatus.NORMAL) {
            int diff = y - lastTouchY;
            if (refreshActive) {
                int headerHeight;
                // Growth is damped. With a view height of 100, a current height of -100 and
                // coefficient 0.4, a diff of 20 adds (20 + 10) * 0.4 = 12, giving -88. Reaching
                // height 0 arms the release.
                if (diff > 0) {
                    float damping = (diff + 10.0F) * calculateDamping(header);
                    headerHeight = (int) (header.getCurrentHeight() + damping);
                    if (status == SwipeStatus.SWIPE_TO_LOAD && headerHeight >= 0) {
                        setSwipeToRefreshStatus(SwipeStatus.RELEASE_TO_REFRESH);
                    }
                } else {
                    // Shrinking follows the finger undamped. Dropping below 0 disarms the release,
                    // and going past the full hidden height ends the swipe and clamps the height
                    // to minus the view height.
                    int headerViewHeight = header.getViewHeight();
                    headerHeight = header.getCurrentHeight() + diff;
                    if (status == SwipeStatus.RELEASE_TO_REFRESH && headerHeight < 0) {
                        setSwipeToRefreshStatus(SwipeStatus.SWIPE_TO_LOAD);
                    } else if (status == SwipeStatus.SWIPE_TO_LOAD && Math.abs(headerHeight) > headerViewHeight) {
                        setSwipeToRefreshStatus(SwipeStatus.NORMAL);
                        headerHeight = -headerViewHeight;
                    }
                }
                moveHeader(headerHeight);
            } else if (loadMoreActive) {
                int footerHeight;
                // Mirrors the header path: an upward move (negative diff) grows the footer, so the
                // factor is 10 - diff; a diff of -20 gives 30 times the damping.
                if (diff < 0) {
                    float damping = (10.0F - diff) * calculateDamping(footer);
                    footerHeight = (int) (footer.getCurrentHeight() + damping);
                    if (status == SwipeStatus.SWIPE_TO_LOAD && footerHeight >= 0) {
                        setSwipeToLoadMoreStatus(SwipeStatus.RELEASE_TO_REFRESH);
                    }
                } else {
                    int footerViewHeight = footer.getViewHeight();
                    footerHeight = footer.getCurrentHeight() - diff;
                    if (status == SwipeStatus.RELEASE_TO_REFRESH && footerHeight < 0) {
                        setSwipeToLoadMoreStatus(SwipeStatus.SWIPE_TO_LOAD);
                    } else if (status == SwipeStatus.SWIPE_TO_LOAD && Math.abs(footerHeight) > footerViewHeight) {
                        setSwipeToLoadMoreStatus(SwipeStatus.NORMAL);
                        footerHeight = -footerViewHeight;
                    }
                }
                moveFooter(footerHeight);
            }
        }

        // Updated on every move, even one that changes nothing, so each diff is a per-event delta.
        lastTouchY = y;
    }

    /**
     * Scales the drag by how far the view is already out: fraction = (current + view height) / (2
     * * view height), capped at 1. With view height 100 and coefficient 0.4, height -100 gives 0.4
     * and height 0 gives 0.2. Height 80 gives 0.04, which is raised to 0.1, and height 100 or more
     * gives 0, which stops further growth.
     */
    private float calculateDamping(SwipeView view) {
        int scrolled = view.getCurrentHeight() + view.getViewHeight();
        int maxDistance = view.getViewHeight() * 2;

        float fraction = Math.min(scrolled / (float) maxDistance, 1);
        float result = (1 - fraction) * this.dampingCoefficient;

        if (result > 0) {
            result = Math.max(0.1F, result);
        }

        return result;
    }

    /**
     * Duration scales with distance relative to one view height and is capped at 300 ms; moving 40
     * px on a 100 px view lasts 40 * 300 / 100 = 120 ms.
     */
    private void animateHeight(int start, int end, SwipeView view, ValueAnimator.AnimatorUpdateListener listener) {
        int duration = Math.min(Math.abs(end - start) * 300 / view.getViewHeight(), 300);

        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(listener);
        animator.start();
    }

    private class ScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(absListView, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Position 0 includes header views, so the top counts as reached only when that first
            // child's top is exactly 0.
            if (firstVisibleItem == 0) {
                final View firstVisibleChild = getChildAt(0);
                topReached = firstVisibleChild != null && firstVisibleChild.getTop() == 0;
            } else if (!topReached && visibleItemCount < totalItemCount) {
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View lastVisibleChild = getChildAt(getChildCount() - 1);
                    boolean bottom = lastVisibleChild != null && lastVisibleChild.getBottom() == getHeight();

                    // Auto loading fires only on the step into the bottom edge, because
                    // bottomReached is updated after this check; staying at the bottom does not
                    // repeat it.
                    if (!bottomReached && bottom && (mode == Mode.BOTH || mode == Mode.LOAD_MORE) && loadMoreMode == LoadMoreMode.AUTO) {
                        startFooterLoad();
                    }

                    bottomReached = bottom;
                } else {
                    topReached = false;
                    bottomReached = false;
                }
            } else {
                topReached = false;
                bottomReached = false;
            }

            if (scrollListener != null) {
                scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    private class ListDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Reacts only while the placeholder is up, so new data in the caller's adapter brings
            // the real list back. If the adapter is still empty, the placeholder is rebuilt.
            if (emptyViewShown) {
                updateEmptyView();
            }
        }
    }

    /*--------------------------------------------------top--------------------------------------------------*/

    private void ensureHeader() {
        if (header == null) {
            setHeader(new NormalHeader(getContext()));
        }
    }

    /**
     * Every header status change passes through here: the header view gets the status, onRefresh
     * fires on entering REFRESHING, and refreshActive turns false only on NORMAL.
     */
    private void setSwipeToRefreshStatus(SwipeStatus status) {
        this.status = status;
        header.setStatus(status);

        if (this.status == SwipeStatus.REFRESHING && listener != null) {
            listener.onRefresh();
        }

        refreshActive = this.status != SwipeStatus.NORMAL;
    }

    /**
     * The percentage uses the height before this move. For a 100 px view, current -100 gives 0,
     * current 0 gives 50 and current 100 gives 100.
     */
    private void moveHeader(int height) {
        int maxHeight = header.getViewHeight();
        int distance = header.getCurrentHeight() + maxHeight;
        int percentage = (int) ((distance * 100) / (maxHeight * 2f));

        header.onPull(percentage, height);
        // Keeps the list on its first row so the header stays in view while it resizes.
        setSelection(0);
    }

    /**
     * Animates from the current height back to minus the view height; if another animation is
     * running, it retries every 10 ms instead of overlapping.
     */
    private void hideHeader() {
        if (animating) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideHeader();
                }
            }, 10);
        } else {
            animating = true;
            animateHeight(header.getCurrentHeight(), -header.getViewHeight(), header, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final int value = (Integer) animation.getAnimatedValue();
                    moveHeader(value);

                    // The animator's final frame carries the end value, so this is where the flag
                    // clears and the status resets.
                    if (value == -header.getViewHeight()) {
                        animating = false;

                        // An empty view set during the refresh was held back by setEmptyView, so
                        // it is applied here before returning to NORMAL.
                        if (status == SwipeStatus.REFRESHING) {
                            updateEmptyView();
                        }

                        setSwipeToRefreshStatus(SwipeStatus.NORMAL);
                    }
                }
            });
        }
    }

    /**
     * Switches between the placeholder and the caller's adapter via super.setAdapter, which leaves
     * the adapter field and its observer untouched. The placeholder is used when an empty view
     * exists and the adapter is null or empty.
     */
    private void updateEmptyView() {
        if (emptyView != null && (adapter == null || adapter.isEmpty())) {

            boolean wasShown = emptyViewShown;
            emptyViewShown = true;

            // The container is built once and sized to the list; its layout params are refreshed
            // on every call because the list may have been resized since.
            if (emptyContainer == null) {
                emptyContainer = new FrameLayout(getContext());
                AbsListView.LayoutParams emptyLp = new AbsListView.LayoutParams(getWidth(), getHeight());
                emptyContainer.setLayoutParams(emptyLp);
                emptyContainer.setFocusable(false);
            }

            // Cleared first so the reused container never holds the empty view twice.
            emptyContainer.removeAllViews();

            ViewGroup.LayoutParams vlp = emptyContainer.getLayoutParams();
            if (vlp != null) {
                vlp.height = getHeight();
                vlp.width = getWidth();
            }

            emptyContainer.setLayoutParams(vlp);
            emptyContainer.addView(emptyView);
            super.setAdapter(new PlaceholderAdapter());
            // Captured only on the first show; a later call would otherwise record the
            // already-disabled scrollbar.
            if (!wasShown) {
                scrollbarWasEnabled = isVerticalScrollBarEnabled();
            }
            setVerticalScrollBarEnabled(false);

        } else if (emptyViewShown) {
            // Leaving the empty state restores the real adapter and the saved scrollbar setting.
            emptyViewShown = false;
            super.setAdapter(adapter);
            setVerticalScrollBarEnabled(scrollbarWasEnabled);
        }
    }

    // Single-item adapter that shows the empty view container as the only row.
    private class PlaceholderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int id) {
            return 0;
        }

        /**
         * Every call returns the one shared container, which is the only row since the count is
         * one.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            return emptyContainer;
        }
    }

    /**
     * Animates the header to height 0, then enters REFRESHING, which calls onRefresh. The finished
     * flag makes that happen once even if several frames report 0, as when the header already sits
     * at 0.
     */
    private void startHeaderRefresh() {
        if (animating) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    startHeaderRefresh();
                }
            }, 10);
        } else {
            animating = true;

            animateHeight(header.getCurrentHeight(), 0, header, new ValueAnimator.AnimatorUpdateListener() {
                private boolean finished;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    int value = (Integer) animation.getAnimatedValue();
                    moveHeader(value);

                    if (value == 0 && !finished) {
                        finished = true;
                        animating = false;
                        setSwipeToRefreshStatus(SwipeStatus.REFRESHING);
                    }
                }
            });
        }
    }

    /*--------------------------------------------------bottom--------------------------------------------------*/

    private void ensureFooter() {
        if (footer == null) {
            setFooter(new NormalFooter(getContext()));
        }
    }

    /**
     * Footer counterpart of setSwipeToRefreshStatus: onLoadMore fires on REFRESHING, and
     * loadMoreActive turns false only on NORMAL.
     */
    private void setSwipeToLoadMoreStatus(SwipeStatus status) {
        this.status = status;
        footer.setStatus(status);

        if (this.status == SwipeStatus.REFRESHING && listener != null) {
            listener.onLoadMore();
        }

        loadMoreActive = this.status != SwipeStatus.NORMAL;
    }

    private void moveFooter(int height) {
        moveFooterTo(height, true);
    }

    /**
     * Uses the same percentage rule as moveHeader; the selection change is skipped when
     * scrollToBottom is false.
     */
    private void moveFooterTo(int height, boolean scrollToBottom) {
        int maxHeight = footer.getViewHeight();
        int distance = footer.getCurrentHeight() + maxHeight;
        int percentage = (int) ((distance * 100) / (maxHeight * 2f));
        footer.onPull(percentage, height);

        if (scrollToBottom) {
            setSelection(getBottom());
        }
    }

    private void hideFooter() {
        if (animating) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideFooter();
                }
            }, 10);
        } else {
            animating = true;
            animateHeight(footer.getCurrentHeight(), -footer.getViewHeight(), footer, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    // While the status is still REFRESHING, that is during the collapse after a
                    // finished load, the selection is left alone instead of being moved.
                    moveFooterTo(value, status != SwipeStatus.REFRESHING);

                    if (value == -footer.getViewHeight()) {
                        animating = false;
                        setSwipeToLoadMoreStatus(SwipeStatus.NORMAL);
                    }
                }
            });
        }
    }

    /**
     * Reached from a drag release or from the scroll listener in AUTO mode. It animates the footer
     * to 0, then enters REFRESHING once, which calls onLoadMore.
     */
    private void startFooterLoad() {
        if (animating) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    startFooterLoad();
                }
            }, 10);
        } else {
            animating = true;

            animateHeight(footer.getCurrentHeight(), 0, footer, new ValueAnimator.AnimatorUpdateListener() {
                private boolean finished;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    moveFooter(value);

                    if (value == 0 && !finished) {
                        finished = true;
                        animating = false;
                        setSwipeToLoadMoreStatus(SwipeStatus.REFRESHING);
                    }
                }
            });
        }
    }
}
