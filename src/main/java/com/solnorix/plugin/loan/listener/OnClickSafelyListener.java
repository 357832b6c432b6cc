package com.solnorix.plugin.loan.listener;

import android.view.View;

import com.solnorix.plugin.loan.aspect.track.TrackAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Desc 防止快速点击造成的事件回调
 */
public abstract class OnClickSafelyListener implements View.OnClickListener {

    /**
     * Built once in the static block and shared by every instance; each click only wraps it with
     * this listener and the clicked view.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    private long intervalMillis;
    private long lastClickTime;

    static {
        initJoinPoint();
    }

    // 点击事件的切面埋点
    private static void initJoinPoint() {
        Factory b = new Factory("OnClickSafelyListener.java", OnClickSafelyListener.class);
        onClickJoinPoint = b.makeSJP("method-execution", b.makeMethodSig("1", "onClick", "com.solnorix.plugin.loan.listener.OnClickSafelyListener",
                "android.view.View", "v", "", "void"), 26);
    }

    public OnClickSafelyListener() {
        this(1000L);
    }

    public OnClickSafelyListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        this.lastClickTime = 0L;
    }

    @Override
    public void onClick(View v) {
        // Tracked before the interval check, so rapid clicks that get dropped are still reported
        // to the tracker.
        JoinPoint onClick = Factory.makeJP(onClickJoinPoint, this, this, v);
        TrackAspect.getInstance().onClick(onClick);
        long currentTimeMillis = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes. With the default 1000 ms, a click
        // at t=1500 after one handled at t=1000 is dropped.
        if (currentTimeMillis - lastClickTime >= intervalMillis) {
            onSafeClick(v);
            // Set only after an accepted click, and only once onSafeClick returns. The window
            // counts from the last handled click, not the last tap.
            lastClickTime = currentTimeMillis;
        }
    }

    public abstract void onSafeClick(View v);

}
