/*
 * Despite its name, this is a GridView subclass that behaves exactly like WrapHeightGridView. Each
 * measure replaces the height spec with a huge AT_MOST bound, so the view takes its full content
 * height inside a scrolling parent.
 */
package com.solnorix.plugin.loan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Android 自定义控件-ListView嵌套ScrollView/ListView(解决滑动冲突,高度自适应)
 */
public class WrapHeightListView extends GridView {

    public WrapHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapHeightListView(Context context) {
        super(context);
    }

    public WrapHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 keeps the value within a MeasureSpec's 30-bit size field. AT_MOST lets the
        // view's height grow to the sum of its rows.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
