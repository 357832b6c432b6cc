package com.solnorix.plugin.loan.utils.variable_env;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns a view's touches into drag callbacks. A touch that moves past the touch slop is a drag and
 * is consumed; a touch that does not is left to the view (so its click still fires).
 */
public class TouchProxy {

    public interface OnTouchEventListener {
        void onMove(int posX, int posY, int offsetX, int offsetY);

        void onDown(int posX, int posY);

        void onUp(int posX, int posY);
    }

    private final OnTouchEventListener mListener;
    private int mStartX;
    private int mStartY;
    private int mLastX;
    private int mLastY;
    private boolean mDragging;

    public TouchProxy(OnTouchEventListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(View v, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = mLastX = x;
                mStartY = mLastY = y;
                mDragging = false;
                mListener.onDown(x, y);
                return false;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (!mDragging && (Math.abs(x - mStartX) > slop || Math.abs(y - mStartY) > slop)) {
                    mDragging = true;
                }
                if (mDragging) {
                    mListener.onMove(x, y, x - mLastX, y - mLastY);
                }
                mLastX = x;
                mLastY = y;
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mListener.onUp(x, y);
                return mDragging;
            default:
                return mDragging;
        }
    }
}
