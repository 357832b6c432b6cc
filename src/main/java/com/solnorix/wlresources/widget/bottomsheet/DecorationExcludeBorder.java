package com.solnorix.wlresources.widget.bottomsheet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnorix.wlresources.R;

/**
 * Divider lines between the items of a list or grid, none along its outer border. HORIZONTAL
 * draws the lines between rows, VERTICAL the lines between columns.
 */
class DecorationExcludeBorder extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    DecorationExcludeBorder(Context context, int orientation) {
        this.orientation = orientation;
        this.size = Math.max(1, context.getResources().getDimensionPixelSize(R.dimen.hcb_divider));
        paint.setColor(context.getResources().getColor(R.color.hcb_divider_1));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (orientation == RecyclerView.HORIZONTAL) {
                if (child.getBottom() < parent.getHeight()) {
                    c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
                }
            } else if (child.getRight() < parent.getWidth()) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
    }
}
