/*
 * GridView for nesting inside a scrolling parent. Every measure pass swaps in a very large AT_MOST
 * height, so the grid takes the full height of all its rows instead of scrolling by itself.
 */
package com.solnorix.plugin.loan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Android 自定义控件-GridView嵌套ScrollView/ListView(解决滑动冲突,高度自适应)
 */
public class WrapHeightGridView extends GridView {

    public WrapHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapHeightGridView(Context context) {
        super(context);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a MeasureSpec.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);

    }
}
