/*
 * Footer for pulling up to load more. It inflates the shared arrow-and-label layout and is
 * revealed through its bottom padding. The caller passes pull progress to onPull, which turns the
 * arrow and sets that padding, and getCurrentHeight reads the padding back, so the two stay in
 * step. setStatus swaps the label and starts or stops an endless spin of the arrow. The arrow
 * follows the pull only while the status is not REFRESHING.
 */
package com.solnorix.plugin.loan.view.ptr;

import android.content.Context;
import android.graphics.Matrix;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;

public class NormalFooter extends LinearLayout implements SwipeView {
    private final int viewHeight;

    private final ImageView arrowView;

    private final TextView statusView;

    private final Matrix arrowMatrix;

    private SwipeStatus status;

    public NormalFooter(Context context) {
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
        // One full counter-clockwise turn for every 100 units of pull, about the arrow's center: a
        // pull of 25 gives -90 degrees. This is skipped while refreshing so it does not fight the
        // running spin.
        if (status != SwipeStatus.REFRESHING) {
            arrowMatrix.setRotate(-pullDistance * 360.0F / 100.0F,
                    arrowView.getWidth() / 2.0F,
                    arrowView.getHeight() / 2.0F);
            arrowView.setImageMatrix(arrowMatrix);
        }

        setPadding(0, 0, 0, padding);

        Log.i("NormalFooter", pullDistance + "  " + padding);
    }

    @Override
    public void setStatus(SwipeStatus status) {
        this.status = status;
        // REFRESHING starts a 600 ms linear turn about the view's own center that restarts without
        // end. Only NORMAL clears it, so the other states leave a running spin alone.
        switch (this.status) {
            case SWIPE_TO_LOAD:
                statusView.setText(R.string.ptr_swipe_status_pull_to_load_more);
                break;
            case RELEASE_TO_REFRESH:
                statusView.setText(R.string.ptr_swipe_status_release_to_load_more);
                break;
            case REFRESHING:
                statusView.setText(R.string.ptr_swipe_status_loading_more);
                RotateAnimation anim = new RotateAnimation(0.0F, -360.0F, 1, 0.5F, 1, 0.5F);
                anim.setDuration(600L);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(-1);
                anim.setRepeatMode(1);
                arrowView.startAnimation(anim);
                break;
            case NORMAL:
                statusView.setText(R.string.ptr_swipe_status_pull_to_load_more);
                arrowView.clearAnimation();
        }
    }

    @Override
    public int getCurrentHeight() {
        return getPaddingBottom();
    }
}
