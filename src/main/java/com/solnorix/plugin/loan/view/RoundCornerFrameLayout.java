/*
 * Clips a FrameLayout's children to a rounded rectangle whose radius comes from an XML attribute.
 * onSizeChanged rebuilds the clip path for each new size, and dispatchDraw applies that path
 * around child drawing.
 */
package com.solnorix.plugin.loan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.solnorix.plugin.loan.R;

public class RoundCornerFrameLayout extends FrameLayout {
    private int cornerRadius = 0;
    private Path clipPath;

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerFrameLayout);
            // Radius in pixels from attribute index 0; a value of 0 or a missing attribute leaves
            // the corners square and skips clipping.
            cornerRadius = typedArray.getDimensionPixelOffset(0, 0);
            typedArray.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (cornerRadius > 0) {
            clipPath = new Path();
            RectF rectF = new RectF(0, 0, w, h);
            clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
            // Redraws so children are painted with the path for the new size.
            invalidate();
        }
    }

    //按圆角路径裁剪后再绘制子视图
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (cornerRadius <= 0 || clipPath == null) {
            super.dispatchDraw(canvas);
        } else {
            // save and restore keep the clip limited to child drawing. Only the children drawn
            // here are clipped, not the layout's own background.
            canvas.save();
            canvas.clipPath(clipPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        }
    }
}
