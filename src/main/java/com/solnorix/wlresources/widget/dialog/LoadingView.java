/*
 * Draws a ring of bars around the view's center and animates it by shifting which color each bar
 * gets. onMeasure fixes a square size and derives the bar geometry from it. onDraw paints one bar
 * per color, each made of a top cap, a middle rectangle and a bottom cap, and rotates the canvas
 * between bars. It then advances frameIndex and schedules the next draw in 200 ms.
 */
package com.solnorix.wlresources.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {
    //控件宽度
    private int size;
    //控件高度
    private int height;
    //多边形宽度
    private int barWidth;
    //控件高度的1/4，即一个多边形长度
    private int quarterHeight;
    //上下圆弧半径大小
    private int capRadius;

    private Paint paint;
    private RectF middleRect;
    private RectF topCapRect;
    private RectF bottomCapRect;
    /**
     * White with alpha falling step by step from opaque; the array length sets both the bar count
     * and the rotation step.
     */
    private int[] colors = {0xFFFFFFFF, 0XE6FFFFFF, 0XCDFFFFFF, 0XB3FFFFFF,
                            0X9AFFFFFF, 0X80FFFFFF, 0X66FFFFFF, 0X4DFFFFFF};
    //当前渲染的色值index
    private int frameIndex;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // The size comes from the specs only when neither side is AT_MOST, taking the smaller of
        // the two so the view stays square; otherwise a fixed 28 dp is used.
        if (widthSpecMode != MeasureSpec.AT_MOST && heightSpecMode != MeasureSpec.AT_MOST) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            size = Math.min(widthSize, heightSize);
            height = size;
        } else {//wrap_content
            size = dpToPx(28);
            height = size;
        }
        // Example at size 56: quarterHeight is 14, barWidth is 28 / 7 = 4 and capRadius is 2, so
        // each bar is 4 px wide and runs 14 px down from the top edge.
        quarterHeight = height >> 2;
        barWidth = (quarterHeight << 1) / 7;
        capRadius = barWidth >> 1;
        setMeasuredDimension(size, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < colors.length; i++) {
            // Bar i takes color frameIndex + i, wrapped to the array length; as frameIndex grows
            // each frame, the brightest color moves from bar to bar.
            int index = (frameIndex + i) % colors.length;
            paint.setColor(colors[index]);
            drawTopCap(canvas);
            drawMiddle(canvas);
            drawBottomCap(canvas);
            // Turns by 360 / length degrees about the center, which is 45 for eight colors; after
            // the full loop the canvas is back to its starting angle.
            canvas.rotate(-360f / colors.length, size >> 1, height >> 1);
        }
        // Cycles from 0 to length - 1, and postInvalidateDelayed keeps redrawing every 200 ms for
        // as long as the view is drawn.
        frameIndex = ++frameIndex % colors.length;
        postInvalidateDelayed(200);
    }

    private void drawMiddle(Canvas canvas) {
        // This rectangle and the two cap rectangles are built once, on the first draw, from the
        // measured values and then reused.
        if (middleRect == null) {
            middleRect = new RectF((size - barWidth) >> 1, capRadius, (size + barWidth) >> 1,
                                   quarterHeight - capRadius);
        }
        canvas.drawRect(middleRect, paint);
    }

    private void drawTopCap(Canvas canvas) {
        if (topCapRect == null) {
            topCapRect = new RectF((size - barWidth) >> 1, 0, (size + barWidth) >> 1,
                                   capRadius << 1);
        }
        // Upper half circle, starting at 180 degrees and sweeping 180, so the bar's top end is
        // rounded; drawBottomCap draws the lower half at the other end.
        canvas.drawArc(topCapRect, 180, 180, true, paint);
    }

    public void setColors(int... colors) {
        // Rejects null or empty input because onDraw divides by the length; the array is copied,
        // so later changes to the caller's array do not affect drawing.
        if (colors == null || colors.length == 0) {
            throw new IllegalArgumentException("Colors can not be null or empty!");
        }
        this.colors = new int[colors.length];
        System.arraycopy(colors, 0, this.colors, 0, colors.length);
    }

    private void drawBottomCap(Canvas canvas) {
        if (bottomCapRect == null) {
            bottomCapRect = new RectF((size - barWidth) >> 1, quarterHeight - (capRadius << 1),
                (size + barWidth) >> 1, quarterHeight);
        }
        canvas.drawArc(bottomCapRect, 0, 180, true, paint);
    }

    private int dpToPx(float dp) {
        // Uses the system display density rather than this view's context.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(density * dp);
    }
}
