package com.solnorix.plugin.loan.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A coloured line drawn under the selected tab of a {@link FixedIndicatorView}.
 */
public class ColorScrollBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;

    public ColorScrollBar(Context context, int color, int height) {
        this.height = height;
        paint.setColor(color);
    }

    public int getHeight() {
        return height;
    }

    public void draw(Canvas canvas, int left, int right, int bottom) {
        canvas.drawRect(left, bottom - height, right, bottom, paint);
    }
}
