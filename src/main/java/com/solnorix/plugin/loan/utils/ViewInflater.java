package com.solnorix.plugin.loan.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 视图相关的小工具
 */
public final class ViewInflater {

    public static View inflate(Context context, int layoutResId) {
        return LayoutInflater.from(context).inflate(layoutResId, null, false);
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, so a list inside a scrolling
     * page shows every row.
     */
    public static void adjustListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Pages of the pager scroll for duration ms over a full screen width (ProportionalScroller).
     */
    public static void setScrollDuration(Context context, ViewPager viewPager, int duration) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, new ProportionalScroller(context, new DecelerateInterpolator(), duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measure specs for a view of width : height = aspectRatio, the height following an exact or
     * at-most width; other specs are returned unchanged.
     */
    public static int[] measureAspectRatio(float aspectRatio, int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        if (aspectRatio > 0 && widthMode != View.MeasureSpec.UNSPECIFIED) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), View.MeasureSpec.EXACTLY);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        }
        return new int[]{widthMeasureSpec, heightMeasureSpec};
    }
}
