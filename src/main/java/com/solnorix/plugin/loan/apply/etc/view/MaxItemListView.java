/*
 * ListView whose height is fixed from its adapter at the moment the adapter is set. It measures
 * the first whole items up to maxVisibleItems and adds the fractional part of that limit as a
 * share of the last measured item. It then adds a divider between each pair of rows shown.
 */
package com.solnorix.plugin.loan.apply.etc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solnorix.plugin.loan.R;

/**
 * 最大item数ListView，高度按最大显示值maxVisibleItems计算（maxVisibleItems不为整数时，小数部分按最后测量的item高度补足）
 */
public class MaxItemListView extends ListView {

    /**
     * A value below zero means no limit, so every item counts.
     */
    private float maxVisibleItems = -1;

    public MaxItemListView(Context context) {
        this(context, null);
    }

    public MaxItemListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxItemListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxItemListView);
            maxVisibleItems = a.getFloat(0, -1);
            a.recycle();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter == null) return;
        final int count = adapter.getCount();
        int height = 0;
        int itemHeight = 0;
        int desiredWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        final float visible = maxVisibleItems < 0 ? count : Math.min(count, maxVisibleItems);
        for (int i = 0; i < (int) visible; i++) {
            View view = adapter.getView(i, null, this);
            view.measure(desiredWidth, MeasureSpec.UNSPECIFIED);
            itemHeight = view.getMeasuredHeight();
            height += itemHeight;
        }
        // With a limit of 3.5, ten items 40 px high and 1 px dividers: 120 + 0.5 * 40 = 140, plus
        // 3 dividers, gives 143 px. With no limit the fraction is -1 - (-1) = 0, so nothing is
        // added.
        if (count > maxVisibleItems) {
            height += ((maxVisibleItems - ((int) maxVisibleItems)) * itemHeight);
        }

        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height + getDividerHeight() * Math.max(0, (int) Math.ceil(visible) - 1);
        setLayoutParams(params);
    }

}
