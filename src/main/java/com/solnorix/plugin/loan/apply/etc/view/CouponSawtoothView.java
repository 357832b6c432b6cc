/*
 * Cuts evenly spaced semicircular notches into chosen edges of a LinearLayout, like a torn coupon.
 * init reads the spacing, radius and edge flags and prepares a paint that erases. onSizeChanged
 * turns the current size into a notch count and a leftover for each axis. onDraw then places
 * circles centred on each enabled edge, so only half of each falls inside the view, and shifts the
 * run by half the leftover so both ends get equal margins.
 */
package com.solnorix.plugin.loan.apply.etc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solnorix.plugin.loan.R;

/**
 * 锯齿型view
 */
public class CouponSawtoothView extends LinearLayout {

    /**
     * 左边
     */
    public static final int LEFT = 0x0010;
    /**
     * 上面
     */
    public static final int TOP = 0x1000;
    /**
     * 右面
     */
    public static final int RIGHT = 0x0001;
    /**
     * 底部
     */
    public static final int BOTTOM = 0x0100;

    /**
     * Paint with a transparent colour and SRC_OUT, so every circle it draws leaves zero alpha
     * behind instead of painting over what is there.
     */
    private Paint paint;

    /**
     * 半径
     */
    private float radius;
    /**
     * 间距
     */
    private float gap;
    /**
     * 方向
     */
    private int edgeFlags;

    private float viewHeight;
    private float viewWidth;

    /**
     * Leftover pixels after fitting whole notches along the width, and how many notches fit; the
     * vertical pair below does the same for the height.
     */
    private float horizontalOffset;
    private int horizontalCount;
    private float verticalOffset;
    private int verticalCount;

    public CouponSawtoothView(Context context) {
        super(context);
        init(context, null);
    }

    public CouponSawtoothView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CouponSawtoothView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Rendering into a software layer keeps the SRC_OUT circles acting on the view's own
        // pixels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CouponSawtoothView);
        // Attributes are read by index in the styleable: 2 is the edge flags (default top and
        // bottom), 0 is the gap and 1 is the radius. The defaults 10 and 7 are used as raw pixels.
        edgeFlags = a.getInt(2, TOP | BOTTOM);
        gap = a.getDimension(0, 10);
        radius = a.getDimension(1, 7);
        a.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setColor(Color.TRANSPARENT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewHeight = h;
        viewWidth = w;

        // The pitch is gap + 2 * radius. With width 300, gap 10 and radius 7: 290 % 24 = 2 px left
        // over, and 12 notches. The leftover is recomputed whenever that dimension changes.
        if (w != oldw) {
            horizontalOffset = ((int) (viewWidth - gap)) % (gap + 2 * radius);
        }
        horizontalCount = (int) ((viewWidth - gap) / (gap + 2 * radius));

        if (h != oldh) {
            verticalOffset = ((int) (viewHeight - gap)) % (gap + 2 * radius);
        }
        verticalCount = (int) ((viewHeight - gap) / (gap + 2 * radius));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < horizontalCount; i++) {//for arc

            // Centre of notch i. With the values above, the first centre is 10 + 7 + 1 = 18 and
            // the last is 18 + 11 * 24 = 282, leaving 11 px at each end.
            float horizontalX = gap + radius + (horizontalOffset / 2) + i * (gap + 2 * radius);
            if ((edgeFlags & TOP) == TOP) {
                canvas.drawCircle(horizontalX, 0f, radius, paint);//top
            }
            if ((edgeFlags & BOTTOM) == BOTTOM) {
                canvas.drawCircle(horizontalX, viewHeight, radius, paint);//bottom
            }
        }

        for (int i = 0; i < verticalCount; i++) {
            float verticalY = gap + radius + (verticalOffset / 2) + i * (gap + 2 * radius);
            if ((edgeFlags & LEFT) == LEFT) {
                canvas.drawCircle(0f, verticalY, radius, paint);//left
            }
            if ((edgeFlags & RIGHT) == RIGHT) {
                canvas.drawCircle(viewWidth, verticalY, radius, paint);//right
            }
        }
    }
}
