/*
 * Header for pull-to-refresh. It is built from the same arrow-and-label layout as the footer but
 * is revealed through top padding. onPull turns the arrow with the pull and stores the padding,
 * which getCurrentHeight then reports. The status text uses the refresh strings. The status is
 * null until setStatus is first called, so the arrow follows the pull from the start.
 */
package com.solnorix.plugin.loan.view.ptr;

import android.content.Context;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;

public class NormalHeader extends LinearLayout implements SwipeView {
    private final int viewHeight;

    private final ImageView arrowView;

    private final TextView statusView;

    private final Matrix arrowMatrix;

    private SwipeStatus status;

    public NormalHeader(Context context) {
        super(context);

        viewHeight = getResources().getDimensionPixelSize(R.dimen.ptr_status_view_height);

        LayoutInflater.from(context).inflate(R.layout.ptr_normal_swipe_view, this);

        arrowView = findViewById(R.id.ptr_iv_refresh_arrow);
        statusView = findViewById(R.id.ptr_tv_status);

        arrowView.setScaleType(ImageView.ScaleType.MATRIX);
        arrowMatrix = new Matrix();
        arrowView.setImageMatrix(arrowMatrix);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getViewHeight() {
        return viewHeight;
    }

    @Override
    public void onPull(int pullDistance, int padding) {
        // The angle is -pullDistance * 360 / 100 around the arrow's center, so 50 units of pull
        // give -180 degrees. The arrow's size is 0 before layout, so calls made that early pivot
        // at its corner.
        if (status != SwipeStatus.REFRESHING) {
            arrowMatrix.setRotate(-pullDistance * 360.0F / 100.0F,
                    arrowView.getWidth() / 2.0F,
                    arrowView.getHeight() / 2.0F);
            arrowView.setImageMatrix(arrowMatrix);
        }
        setPadding(0, padding, 0, 0);
    }

    @Override
    public void setStatus(SwipeStatus status) {
        this.status = status;
        // In REFRESHING the arrow spins -360 degrees every 600 ms with no end, pivoting at half
        // its own size in RESTART mode. NORMAL stops the spin, and the other states only change
        // the text.
        switch (this.status) {
            case SWIPE_TO_LOAD:
                statusView.setText(R.string.ptr_swipe_status_pull_to_refresh);
                break;
            case RELEASE_TO_REFRESH:
                statusView.setText(R.string.ptr_swipe_status_release_to_refresh);
                break;
            case REFRESHING:
                statusView.setText(R.string.ptr_swipe_status_refreshing);
                RotateAnimation anim = new RotateAnimation(0.0F, -360.0F, 1, 0.5F, 1, 0.5F);
                anim.setDuration(600L);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(-1);
                anim.setRepeatMode(1);
                arrowView.startAnimation(anim);
                break;
            case NORMAL:
                statusView.setText(R.string.ptr_swipe_status_pull_to_refresh);
                arrowView.clearAnimation();
        }
    }

    @Override
    public int getCurrentHeight() {
        return getPaddingTop();
    }
}
