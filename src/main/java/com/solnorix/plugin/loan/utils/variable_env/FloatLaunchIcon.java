/*
 * A draggable floating launch icon that opens NewEnvSettingActivity when tapped. FloatWindow.show
 * calls initWindowManager, createView, onFloatViewAdded and then configureLayoutParams, so the
 * window manager and listeners exist before the layout is placed. Drags arrive through TouchProxy
 * as onMove offsets, which shift the layout params and relayout the view. onUp saves the final
 * offsets via FloatIconPrefs, and configureLayoutParams restores them the next time the icon is
 * built. The caller must add the view to the window manager before onMove or removeFromWindow run.
 */
package com.solnorix.plugin.loan.utils.variable_env;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.test.NewEnvSettingActivity;
import com.solnorix.utils.display.ScreenUtil;

//可拖动的悬浮启动图标
public class FloatLaunchIcon extends FloatWindow implements TouchProxy.OnTouchEventListener {

    /**
     * Set in initWindowManager and used to relayout and remove the view, so it is null until show
     * has run.
     */
    protected WindowManager windowManager;
    private TouchProxy touchProxy = new TouchProxy(this);

    @Override
    protected void onFloatViewAdded(View floatView) {
        getFloatView().setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                NewEnvSettingActivity.startActivity(getContext());
            }
        });

        getFloatView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When TouchProxy returns true, the view's own touch handling, and with it the
                // click listener, does not receive that event.
                return getFloatView() != null && touchProxy.onTouchEvent(v, event);
            }
        });
    }

    @Override
    protected View createView(Context context, ViewGroup root) {
        return LayoutInflater.from(context).inflate(R.layout.view_float_launch_icon, root, false);
    }

    @Override
    protected void configureLayoutParams(WindowManager.LayoutParams layoutParams) {
        // Without focus, the icon lets key input and touches outside its bounds reach the windows
        // behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        Point outPoint = ScreenUtil.getScreenSize(getContext());
        int x = FloatIconPrefs.getPosX(getContext());
        int y = FloatIconPrefs.getPosY(getContext());

        // A stored 0 is treated as no saved position. On a 1080 by 1920 screen, the icon then
        // opens at x 1040 and y 1880 from the top-left corner.
        layoutParams.x = outPoint.x > 0 && x == 0 ? outPoint.x - 40 : x;
        layoutParams.y = outPoint.y > 0 && y == 0 ? outPoint.y - 40 : y;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void initWindowManager(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void onShow() {
        super.onShow();
        getFloatView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        super.onHide();
        // GONE hides the icon while it stays attached to the window manager; removeFromWindow is
        // what detaches it.
        getFloatView().setVisibility(View.GONE);
    }

    @Override
    protected boolean consumeKeyEvent() {
        return true;
    }

    @Override
    public void onHomeKey() {
    }

    @Override
    public void onRecentApps() {
    }

    @Override
    public void onMove(int posX, int posY, int offsetX, int offsetY) {
        getLayoutParams().x += offsetX;
        getLayoutParams().y += offsetY;
        windowManager.updateViewLayout(getFloatView(), getLayoutParams());
    }

    @Override
    public void onDown(int posX, int posY) {

    }

    @Override
    public void onUp(int posX, int posY) {
        FloatIconPrefs.setPosX(getContext(), getLayoutParams().x);
        FloatIconPrefs.setPosY(getContext(), getLayoutParams().y);
    }

    public void removeFromWindow() {
        windowManager.removeView(getFloatView());
    }
}
