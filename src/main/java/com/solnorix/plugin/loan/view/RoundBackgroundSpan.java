/*
 * Draws a span's text on top of a rounded rectangle in a fixed background color. getSize reports
 * the text width plus padding on both sides and stores it. draw uses that stored width for the
 * rectangle, uses padding as the corner radius, and offsets the text by padding.
 */
package com.solnorix.plugin.loan.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角Span
 */
public class RoundBackgroundSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final int padding;
    /**
     * Written by getSize and read by draw, so draw depends on getSize having run for the same text
     * first.
     */
    private int width;

    public RoundBackgroundSpan(int backgroundColor, int padding) {
        super();
        this.backgroundColor = backgroundColor;
        this.padding = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // For example, text measuring 40px with padding 6 gives 52. fm is left untouched, so the
        // line height is unchanged.
        return width = (int) (padding * 2 + paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {

        int color = paint.getColor();
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        // The rectangle spans the font's ascent to descent around baseline y, not the line's top
        // and bottom.
        float descent = y + paint.descent();
        float ascent = y + paint.ascent();
        RectF rectF = new RectF(x, ascent, x + width, descent);
        canvas.drawRoundRect(rectF, padding, padding, paint);
        // Restores the caller's color before drawing the text. Anti-aliasing stays switched on in
        // the paint.
        paint.setColor(color);
        canvas.drawText(text, start, end, x + padding, y, paint);
    }
}
