/*
 * A base for overlay windows. show builds a FrameLayout root, inflates the subclass view into it
 * and prepares the window layout params, but does not attach anything; the caller adds
 * getFloatView with getLayoutParams to a WindowManager. Subclasses plug in through hooks that run
 * in a fixed order: initWindowManager, createView, onFloatViewAdded, then configureLayoutParams.
 * configureLayoutParams runs last, so it can override the defaults set here. The root intercepts
 * back and home key releases and lets consumeKeyEvent decide whether they are swallowed.
 * HomeKeyReceiver turns system-dialog close broadcasts into onHomeKey and onRecentApps.
 */
package com.solnorix.plugin.loan.utils.variable_env;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 具体见示例子类：{@link FloatLaunchIcon}
 * */
public abstract class FloatWindow {

    /**
     * The root FrameLayout is built in show. It is null before then, which is why getContext
     * returns null.
     */
    private View floatView;

    private WindowManager.LayoutParams layoutParams;

    private Handler handler;

    /**
     * 获取根view
     */
    public View getFloatView() {
        return floatView;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    private HomeKeyReceiver homeKeyReceiver = new HomeKeyReceiver();

    public FloatWindow() {
    }

    public void show(Context context) {
        handler = new Handler(Looper.myLooper());
        initWindowManager(context);

        floatView = new FrameLayout(context) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Only the release of back or home is routed to consumeKeyEvent; key downs and all
                // other keys go through normal dispatch.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        return consumeKeyEvent();
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
                        return consumeKeyEvent();
                    }
                }
                return super.dispatchKeyEvent(event);
            }
        };
        View v = createView(context, (ViewGroup) floatView);
        ((ViewGroup) floatView).addView(v);
        onFloatViewAdded(floatView);
        layoutParams = new WindowManager.LayoutParams();
        // API 26 and above require TYPE_APPLICATION_OVERLAY for app overlays, while older versions
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26)//8.0新特性
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;

        layoutParams.format = PixelFormat.TRANSPARENT;
        // With top-left gravity, x and y are offsets from the screen's top-left corner, and
        // FloatLaunchIcon's saved positions rely on this.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;//窗口显示位置
        configureLayoutParams(layoutParams);
    }

    public Context getContext() {
        if (floatView != null)
            return floatView.getContext();
        return null;
    }

    protected abstract View createView(Context context, ViewGroup root);

    protected void onFloatViewAdded(View view) {
    }

    //配置LayoutParams
    protected void configureLayoutParams(WindowManager.LayoutParams layoutParams) {
    }

    protected void initWindowManager(Context context) {
    }

    public void onHide() {
    }

    public void onShow() {
    }

    public void onHomeKey() {
    }

    public void onRecentApps() {
    }

    protected boolean consumeKeyEvent() {
        return false;
    }

    private class HomeKeyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra("reason");
                // A missing reason extra is ignored, and reasons other than these two trigger no
                // callback.
                if (reason != null) {
                    if (reason.equals("homekey")) {
                        onHomeKey();
                    } else if (reason.equals("recentapps")) {
                        onRecentApps();
                    }
                }
            }
        }
    }
}
