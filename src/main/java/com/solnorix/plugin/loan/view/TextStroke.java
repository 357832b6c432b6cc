package com.solnorix.plugin.loan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A status tag: the text inside a rounded border drawn in the text colour.
 */
public class TextStroke extends TextView {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public TextStroke(Context context) {
        this(context, null);
    }

    public TextStroke(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            int padding = (int) (4 * density);
            setPadding(padding, padding / 4, padding, padding / 4);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokePaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        strokePaint.setColor(getCurrentTextColor());
        float radius = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(rect, radius, radius, strokePaint);
    }
}
