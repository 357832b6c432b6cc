/*
 * Lays out children left to right and wraps to a new row when the next child would reach the width
 * inside the padding. onMeasure measures each visible child with no size limit, packs the rows to
 * find the total height, and stores the width for onLayout. onLayout repeats the same packing to
 * place the children. Both passes skip GONE children and use the same wrap test; if the tests
 * differ, positions stop matching the measured height.
 */
package com.solnorix.plugin.loan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AutoWrapLinearLayout extends LinearLayout {
    /**
     * Width from the last onMeasure. onLayout uses it instead of its own bounds, so a layout pass
     * depends on a measure having run first.
     */
    private int layoutWidth;
    private int totalHeight;

    public AutoWrapLinearLayout(Context context) {
        super(context);
    }

    public AutoWrapLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = layoutWidth;
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();

        int childCount = this.getChildCount();
        int totalHeight = 0;
        int totalWidth = 0;
        int offsetLeft = 0;
        int rowHeight = 0;
        int contentWidth = width - paddingLeft - paddingRight;

        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                continue;
            }

            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // 拿到child的margin数值
            int leftMar = lp.leftMargin;
            int rightMar = lp.rightMargin;
            int topMar = lp.topMargin;
            int bottomMar = lp.bottomMargin;

            int itemWidth = leftMar + childW + rightMar;
            // Running width of the current row including margins. For example, with a content
            // width of 300 and children 100, 150 and 100 wide, the totals are 100 and 250, then
            // 350 wraps, giving rows [100, 150] and [100].
            totalWidth += itemWidth;
            // The test is >=, so a child that exactly fills the remaining space also moves to a
            // new row. The row offset grows by the finished row's tallest child plus its vertical
            // margins.
            if (totalWidth >= contentWidth) {// 换行
                totalHeight += rowHeight;
                rowHeight = 0;
                totalWidth = itemWidth;
                offsetLeft = 0;
            }
            rowHeight = Math.max(rowHeight, topMar + childH + bottomMar);

            // Each child sits at the top of its row, offset by this view's padding and its own
            // margins. The l, t, r and b arguments are not used, so coordinates are relative to
            // this view.
            int cl = leftMar + offsetLeft + paddingLeft;
            int ct = topMar + totalHeight + paddingTop;
            int cr = childW + cl;
            int cb = childH + ct;

            child.layout(cl, ct, cr, cb);
            // 同行 更新左坐标
            offsetLeft += itemWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        layoutWidth = widthSize;
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();

        int selfWidth = widthSize - paddingLeft
                - paddingRight;
        // Children are measured UNSPECIFIED, so each reports the size it wants whatever this
        // view's width is. A child wider than the row still gets a row of its own.
        int widthPadding = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightPadding = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int childCount = this.getChildCount();
        int rowsHeight = 0;
        int topMargin = 0;
        int childHeight = 0;
        int bottomMargin = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            try {
                child.measure(widthPadding, heightPadding);
                int childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();

                LayoutParams lps = (LayoutParams) child.getLayoutParams();
                int leftMargin = lps.leftMargin;
                int rightMargin = lps.rightMargin;
                topMargin = lps.topMargin;
                bottomMargin = lps.bottomMargin;

                int itemWidth = leftMargin + childWidth + rightMargin;
                // 如果当前行放不下则换行
                if (lineWidth + itemWidth >= selfWidth) {
                    rowsHeight += lineHeight;
                    lineHeight = 0;
                    lineWidth = itemWidth;
                } else {
                    lineWidth += itemWidth;
                }
                lineHeight = Math.max(lineHeight, topMargin + childHeight + bottomMargin);
            } catch (NullPointerException npe) {
            }
        }
        // The final row's tallest child and its margins give that row's height. With no padding
        // or margins and two rows of 40px children, the total is 40 + 40 = 80.
        totalHeight = paddingTop + rowsHeight + lineHeight + paddingBottom;
        // Width resolves from the spec size, not from the children. resolveSize caps or overrides
        // the height according to the height spec.
        this.setMeasuredDimension(resolveSize(layoutWidth, widthMeasureSpec),
                resolveSize(totalHeight, heightMeasureSpec));
    }
}
