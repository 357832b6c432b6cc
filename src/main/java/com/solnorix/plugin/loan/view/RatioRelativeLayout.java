/*
 * Sizes a RelativeLayout to a fixed width-to-height ratio read from XML, and adds one more case.
 * When the width is not exact and the height is UNSPECIFIED, the height is derived from the
 * available width instead of the width from the height. The computed size is passed down as two
 * EXACTLY specs, so RelativeLayout places children inside that box.
 */
package com.solnorix.plugin.loan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.solnorix.plugin.loan.R;

public class RatioRelativeLayout extends RelativeLayout {

    private float widthRatio = -1.0f;
    private float heightRatio = -1.0f;

    public RatioRelativeLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Reads the width ratio from attribute index 1 and the height ratio from index 0. Only
     * negative values fall back to -1 here, so a zero read from XML is kept as a set ratio.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioRelativeLayout);
            widthRatio = typedArray.getFloat(1, -1);
            heightRatio = typedArray.getFloat(0, -1);
            if (widthRatio < 0) {
                widthRatio = -1;
            }
            if (heightRatio < 0) {
                heightRatio = -1;
            }
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //没设置比例，就保持原样测绘
        if (widthRatio != -1 && heightRatio != -1) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                //宽高都限定了，不用计算，按照之前的走
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int width = -1;
            int height = -1;

            if (widthMode == MeasureSpec.EXACTLY) {
                //宽度已经确定，根据宽度确定高度，不能超过heightSize
                height = (int) (widthSize / widthRatio * heightRatio);
                // An AT_MOST height smaller than the derived one sends both sides to the
                // proportional fallback, because height is marked -1.
                if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
                    width = widthSize;
                    height = -1;
                } else {
                    width = widthSize;
                }
            } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                //高度未限定，根据宽度确定高度
                width = widthSize;
                height = (int) (widthSize / widthRatio * heightRatio);
            } else {
                //宽度未限定，根据高度确定宽度
                width = (int) (heightSize / heightRatio * widthRatio);
                //宽度最多也是widthSize那么大
                if (widthMode == MeasureSpec.AT_MOST && width > widthSize) {
                    height = heightSize;
                    width = -1;
                } else {
                    height = heightSize;
                }
            }

            //超出限制时，按比例缩放到可用范围内
            if (width == -1 || height == -1) {
                // Scales the ratio to the largest whole unit count that fits both sizes: width
                // 300, height 180 and 16:9 give min(18.75, 20) = 18, so the result is 288 x 162.
                width = (int) Math.min(widthSize / widthRatio, heightSize / heightRatio);
                height = (int) (width * heightRatio);
                width = (int) (width * widthRatio);
            }

            // Both sides are forced to EXACTLY, so RelativeLayout measures children against the
            // ratio box rather than the parent's original limits.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
