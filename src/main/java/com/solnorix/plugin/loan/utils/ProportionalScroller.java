/*
 * Scales the scroll time to the distance: a full screen width takes the configured duration and
 * shorter scrolls take proportionally less.
 */
package com.solnorix.plugin.loan.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 按照滚动产生的视图偏移的百分比计算滚动时长
 *
 */

public class ProportionalScroller extends Scroller {

    private final int screenWidth;

    //滚动满屏时的时长
    private final int duration;

    public ProportionalScroller(Context context, Interpolator interpolator, int duration) {
        super(context, interpolator);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.duration = duration;
    }

    private int computeDuration(int delta) {
        //这个时长 = 系数 * 偏移百分比
        return duration * Math.abs(delta) / screenWidth;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // A configured duration of zero or less keeps the caller's duration; otherwise the longer
        // of the x and y times replaces it.
        if(this.duration > 0) {
            // always overlay the duration param by ProportionalScroller's duration
            duration = Math.max(computeDuration(dx), computeDuration(dy));
        }
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
