package com.solnorix.plugin.loan.view.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of equally wide tabs built by an {@link IndicatorViewPagerBinder.IndicatorPagerAdapter},
 * with an optional scroll bar under the selected tab that follows the pager.
 */
public class FixedIndicatorView extends LinearLayout {

    private IndicatorViewPagerBinder.IndicatorPagerAdapter adapter;
    private ColorScrollBar scrollBar;
    private ColorTransitionListener transitionListener;
    private BottomSheetListeners.OnItemSelectListener onItemSelectListener;
    private int currentItem;
    private int scrollPosition;
    private float scrollOffset;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTabs();
        }
    };

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setAdapter(IndicatorViewPagerBinder.IndicatorPagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        buildTabs();
    }

    public void setScrollBar(ColorScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setOnTransitionListener(ColorTransitionListener transitionListener) {
        this.transitionListener = transitionListener;
        updateTabs();
    }

    public void setOnItemSelectListener(BottomSheetListeners.OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public BottomSheetListeners.OnItemSelectListener getOnItemSelectListener() {
        return onItemSelectListener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        scrollPosition = item;
        scrollOffset = 0;
        updateTabs();
        invalidate();
    }

    /**
     * Moves the scroll bar with the pager: offset is how far the page after position is in view.
     */
    public void onPageScrolled(int position, float offset) {
        scrollPosition = position;
        scrollOffset = offset;
        invalidate();
    }

    private void buildTabs() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View tab = adapter.getView(i, old, this);
            if (tab != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(tab, i, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int preSelect = currentItem;
                    setCurrentItem(position);
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelected(v, position, preSelect);
                    }
                }
            });
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        if (currentItem >= count) {
            currentItem = Math.max(count - 1, 0);
        }
        setCurrentItem(currentItem);
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == currentItem);
            if (transitionListener != null) {
                transitionListener.onTransition(tab, i, i == currentItem ? 1f : 0f);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar == null || scrollPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(scrollPosition);
        int left = tab.getLeft();
        int right = tab.getRight();
        if (scrollOffset > 0 && scrollPosition + 1 < getChildCount()) {
            View next = getChildAt(scrollPosition + 1);
            left += (int) ((next.getLeft() - left) * scrollOffset);
            right += (int) ((next.getRight() - right) * scrollOffset);
        }
        scrollBar.draw(canvas, left, right, getHeight());
    }
}
