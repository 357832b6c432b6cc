package com.solnorix.plugin.loan.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * @Desc 防止快速点击造成的事件回调
 */
public abstract class OnItemClickSafelyListener implements AdapterView.OnItemClickListener {
    /**
     * State is per instance, so one listener shared by several lists throttles them all together.
     */
    private long intervalMillis;
    private long lastClickTime;

    public OnItemClickSafelyListener() {
        this(1000L);
    }

    public OnItemClickSafelyListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        this.lastClickTime = 0L;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentTimeMillis = System.currentTimeMillis();
        // Same gate as OnClickSafelyListener but without tracking. Dropped taps do not extend the
        // window, because lastClickTime moves only on accepted clicks.
        if (currentTimeMillis - lastClickTime >= intervalMillis) {
            onSafeItemClick(parent, view, position, id);
            lastClickTime = currentTimeMillis;
        }
    }

    public abstract void onSafeItemClick(AdapterView<?> parent, View view, int position, long id);
}
