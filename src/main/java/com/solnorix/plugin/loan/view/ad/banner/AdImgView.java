/*
 * ImageView that stretches its picture to fill its bounds and sizes itself from a width-to-height
 * ratio, falling back to the screen size when neither side is fixed. Pictures are loaded through
 * ImageLoaderHelper.
 */
package com.solnorix.plugin.loan.view.ad.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solnorix.plugin.loan.utils.ImageLoaderHelper;

public class AdImgView extends ImageView {
    private int screenWidth;
    private int screenHeight;
    //通过计算，得到的比例为 宽/高
    private float aspectRatio;

    public AdImgView(Context context, float aspectRatio) {
        super(context);
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        this.aspectRatio = aspectRatio;

        setScaleType(ScaleType.FIT_XY);
    }

    public AdImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // A ratio of 0 leaves measuring to ImageView until setAspectRatio is called.
        this.aspectRatio = 0;

        setScaleType(ScaleType.FIT_XY);
    }

    public void setAspectRatio(float aspectRatio) {
        // Relayout is requested only when the ratio actually changes.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as ImageView first, so a ratio of 0 keeps that result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Do nothing if source is unknown.
        if (aspectRatio == 0) {
            return;
        }

        // Get the measurement spec of the width and height.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;
        // A fixed width drives the height and a fixed height drives the width; for example, an
        // exact width of 1080 with ratio 2.0 gives a height of 540. A fixed size of 0 is replaced
        // by the screen width or height. When neither side is exact, the screen width is used. The
        // cast truncates any fraction.
        if (widthMode == MeasureSpec.EXACTLY) {
            //根据speicalSpecSize计算出正确的高度值
            int speicalSpecSize = widthSize > 0 ? widthSize : screenWidth;
            height = (int)(speicalSpecSize / aspectRatio);
            width = speicalSpecSize;
        } else if (heightMode == MeasureSpec.EXACTLY) {
            int speicalSpecSize = heightSize > 0 ? heightSize : screenHeight;
            width = (int)(speicalSpecSize * aspectRatio);
            height = speicalSpecSize;
        } else {
            width = screenWidth;
            height = (int)(width / aspectRatio);
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Empty URLs are ignored. GIF URLs, recognized by extension in the three casings checked, go
     * through loadGifUrl, which calls the same loader.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (isGifUrl(url)) {
            loadGifUrl(url);
        } else {
            ImageLoaderHelper.loadImage(url, this);
        }
    }

    public void loadGifUrl(String url) {
        ImageLoaderHelper.loadImage(url, this);
    }

    public static boolean isGifUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.endsWith(".gif") || url.endsWith(".Gif") || url.endsWith(".GIF"));
    }

}
