package com.solnorix.plugin.loan.view.ad.banner;

import android.content.Context;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls all take the set duration, whatever duration the pager asks for.
 */
public class FixedSpeedScroller extends Scroller {

    public static final int SCROLL_DURATION = 500;

    private int duration = SCROLL_DURATION;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
