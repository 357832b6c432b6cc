/*
 * Image view whose height is its width times a height-to-width ratio, which is either set through
 * setScale or taken once from the drawable's minimum size.
 */
package com.solnorix.plugin.loan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class AutoScaleWidthImageView extends AppCompatImageView {

    private float mScale;

    public AutoScaleWidthImageView(Context context) {
        super(context);
    }

    public AutoScaleWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScaleWidthImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            // A ratio of zero or less is derived from the drawable and then kept for later passes.
            // For example, a drawable 200 wide and 100 high gives 0.5, so a width of 600 yields an
            // exact height of 300.
            if (mScale <= 0 && d.getMinimumWidth() > 0) {
                mScale = (float) d.getMinimumHeight() / d.getMinimumWidth();
            }

            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * mScale);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
