/*
 * Turns finger drags and flings into integer onScroll2 deltas for a picker, with start, release
 * and end callbacks. onTouchEvent reports drags directly and passes events to a GestureDetector,
 * whose onFling starts the Scroller. The Handler then polls the Scroller and reports each change.
 * Message 0 marks a fling or scrollBy phase that ends in finishTouch, and message 1 marks the
 * phase after release, which ends in notifyScrollEnd.
 */
package com.solnorix.wlresources.widget.picker;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

class PickerScroller {
    private final Context context;

    public interface ScrollListener {
        void onScrollStart();

        void onScrollEnd();

        // 在手指离开屏幕时
        void onTouchRelease();

        void onScroll2(int distanceY);
    }

    Handler handler;
    Scroller scroller;
    ScrollListener listener;
    int lastY;

    private float lastTouchY;

    private final GestureDetector gestureDetector;
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The fling starts at 0 and the Handler reports lastY minus currY, so a downward fling
            // (positive velocityY) drives y negative and gives positive deltas, the same sign as a
            // downward drag.
            lastY = 0;
            scroller.fling(0, lastY, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
            sendMessage(0);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }
    };

    /**
     * Makes onScrollStart and onScrollEnd fire once each per scroll, however many deltas come
     * between them.
     */
    private boolean scrolling;

    public PickerScroller(Context context, ScrollListener listener) {
        // Each message advances the Scroller one step and re-posts itself with the same what while
        // the Scroller runs. For example, lastY 0 and currY -30 give onScroll2(30).
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                scroller.computeScrollOffset();
                final int y = scroller.getCurrY();
                final int deltaY = lastY - y;
                lastY = y;

                if (deltaY != 0) {
                    PickerScroller.this.listener.onScroll2(deltaY);
                }
                // Being within one pixel of the target counts as done.
                if (Math.abs(y - scroller.getFinalY()) < 1) {
                    scroller.forceFinished(true);
                }
                if (!scroller.isFinished()) {
                    handler.sendEmptyMessage(msg.what);
                } else if (msg.what == 0) {
                    finishTouch();
                } else {
                    notifyScrollEnd();
                }
            }
        };
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;
    }

    public void scrollBy(int distance, int duration) {
        scroller.forceFinished(true);
        lastY = 0;
        if (duration == 0) {
            duration = 400;
        }
        // Runs from 0 to distance, so the reported deltas add up to -distance. A duration of 0
        // becomes 400 ms.
        scroller.startScroll(0, 0, 0, distance, duration);
        sendMessage(0);
        notifyScrollStart();
    }

    public void stopScroll() {
        scroller.forceFinished(true);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                scroller.forceFinished(true);
                removeMessages();
                break;

            case MotionEvent.ACTION_MOVE:
                // Only the truncated whole part is added back, so the fraction is kept: lastTouchY
                // 10.0 and getY 12.7 report 2 and leave lastTouchY at 12.0.
                int offset = (int) (event.getY() - lastTouchY);
                if (offset != 0) {
                    notifyScrollStart();
                    listener.onScroll2(offset);
                    lastTouchY += offset;
                }
                break;
        }

        // When the detector consumes ACTION_UP as a fling, finishTouch waits until the what-0
        // fling loop ends.
        if (!gestureDetector.onTouchEvent(event) && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            finishTouch();
        }
        return true;
    }

    void sendMessage(int what) {
        removeMessages();
        handler.sendEmptyMessage(what);
    }

    private void removeMessages() {
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    void finishTouch() {
        listener.onTouchRelease();
        // If the listener called scrollBy inside onTouchRelease, this replaces its message 0, so
        // that scroll runs under what 1 and ends with notifyScrollEnd.
        sendMessage(1);
    }

    private void notifyScrollStart() {
        if (!scrolling) {
            scrolling = true;
            listener.onScrollStart();
        }
    }

    void notifyScrollEnd() {
        if (scrolling) {
            listener.onScrollEnd();
            scrolling = false;
        }

    }
}
