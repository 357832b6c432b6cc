/*
 * ScrollView that forwards each scroll-position change to at most one listener. The framework
 * calls onScrollChanged, and the override first lets ScrollView do its own work and then calls the
 * listener if one is set.
 */
package com.solnorix.plugin.loan.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    /**
     * Null means no callback is made.
     */
    private ScrollViewListener scrollListener = null;
    public interface ScrollViewListener {
        void onScroll(boolean isScroll, int dx, int dy, int scrollX, int scrollY);
    }
    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ObservableScrollView(Context context) {
        super(context);
    }
    /**
     * A new listener replaces the old one; passing null stops callbacks.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }
    @Override
    protected void onScrollChanged(int dx, int dy, int scrollX, int scrollY) {
        super.onScrollChanged(dx, dy, scrollX, scrollY);
        if (scrollListener != null) {
            scrollListener.onScroll(true, dx, dy,scrollX,scrollY);
        }
    }

}
