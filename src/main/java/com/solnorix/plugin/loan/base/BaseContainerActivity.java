/*
 * Base activity for plugin screens. On create it reports the page to the monitor, joins the
 * activity stack, inflates and binds the subclass layout, wires the title bar back button, queues
 * onLazyTask for the main queue's first idle moment, then calls initUi and records a tap when the
 * launching intent carries a "_trackLabel_" extra. While resumed it is registered on the event
 * bus, so an ErrorCode event closes the progress dialog and is passed to PluginErrorHandler.
 * Dialogs shown through showDialogSafely are remembered so that onDestroy can dismiss them, remove
 * the keyboard listener and leave the stack. Each Intent-based start method passes its intent
 * through SpmManager first.
 */
package com.solnorix.plugin.loan.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import butterknife.ButterKnife;

import com.solnorix.phantom.library.proxy.PluginInterceptActivity;
import com.solnorix.phantom.plugin.loan.R;
import com.solnorix.plugin.loan.base.inter.ActivityHost;
import com.solnorix.plugin.loan.aspect.track.SpmManager;
import com.solnorix.plugin.loan.dialog.NormalDialog;
import com.solnorix.plugin.loan.dialog.ProgressDialog;
import com.solnorix.plugin.loan.dialog.TipsDialog;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.tracking.MonitorReporter;
import com.solnorix.plugin.loan.http.ErrorCode;
import com.solnorix.plugin.loan.http.EventBusRegistry;
import com.solnorix.plugin.loan.http.hcb.TaskEvent;
import com.solnorix.plugin.loan.osgi.PluginErrorHandler;
import com.solnorix.plugin.loan.utils.ActivityStackManager;
import com.solnorix.plugin.loan.utils.InputMethodHelper;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.utils.ToastCompat;
import com.solnorix.plugin.loan.view.TitleBar;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.wlresources.widget.dialog.HcbDialog;
import com.lorvonix.lib.tracker.service.pub.IContainer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseContainerActivity extends PluginInterceptActivity implements ActivityHost, IContainer {

    /**
     * Created on first use and reused by every showProgressDialog call, so only one progress
     * dialog exists per activity.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Both timestamps use elapsedRealtime: the start is taken in onCreate and the end at the first
     * idle moment after the first resume.
     */
    private long mStartTime = 0;
    private long mEndTime = 0;
    /**
     * Set in onCreate and cleared by pageVisible, so the end time is captured once per creation,
     * not on every resume.
     */
    private boolean mNeedReport = true;
    /**
     * Last visible window height seen by the layout listener; 0 means no baseline has been
     * recorded yet.
     */
    private int mRootViewVisibleHeight = 0;
    /**
     * Every dialog passed to showDialogSafely is kept here so onDestroy can dismiss it; the
     * contains check stops a reused dialog from being added twice.
     */
    private List<HcbDialog> mHcbDialogs = new ArrayList<>();
    private List<Dialog> mDialogs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate, so the measured time includes the superclass setup.
        mStartTime = SystemClock.elapsedRealtime();
        mNeedReport = true;
        super.onCreate(savedInstanceState);

        MonitorReporter.reportPage(getClass().getSimpleName(), getClazzName(), getPageAlias());

        ActivityStackManager.getInstance().addActivity(this);

        // A subclass returning 0 supplies no layout, and then no content view is set and nothing
        // is bound.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
            ButterKnife.bind(this);
        }

        initTitleBar();

        // Returning false removes the handler after one call, so onLazyTask runs once, after the
        // pending messages of creation are handled; its exceptions are caught so a failing lazy
        // task cannot crash the screen.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

            @Override
            public boolean queueIdle() {
                try {
                    onLazyTask();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        initUi(savedInstanceState, getIntent());

        trackPageSource(getIntent());

        if (needSoftKeyBoardListener()) {
            setSoftKeyBoardListener();
        }

    }

    private void setSoftKeyBoardListener() {
        try {
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeSoftKeyBoardListener() {
        try {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: the first callback stores a baseline of 1920; a later height of 1120 differs by
     * 800, which exceeds 200, so softKeyBoardShow(800) runs and 1120 becomes the baseline;
     * returning to 1920 calls softKeyBoardHide. Changes of 200 or less are ignored and leave the
     * baseline unchanged.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mListener = () -> {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.height();

        if (mRootViewVisibleHeight == 0) {
            mRootViewVisibleHeight = visibleHeight;
            return;
        }

        //软件盘没有变化
        if (mRootViewVisibleHeight == visibleHeight) {
            return;
        }

        //显示键盘
        if (mRootViewVisibleHeight - visibleHeight > 200) {
            softKeyBoardShow(mRootViewVisibleHeight - visibleHeight);
            mRootViewVisibleHeight = visibleHeight;
            return;
        }

        //隐藏键盘
        if (visibleHeight - mRootViewVisibleHeight > 200) {
            softKeyBoardHide();
            mRootViewVisibleHeight = visibleHeight;
            return;

        }

    };

    /**
     * No-op hooks; they are only reached when needSoftKeyBoardListener returns true and the
     * listener was added in onCreate.
     */
    protected void softKeyBoardShow(int softHeight) {

    }

    protected void softKeyBoardHide() {

    }

    protected boolean needSoftKeyBoardListener() {
        return false;
    }

    /**
     * The one-shot idle handler sets mEndTime when the main thread first goes idle after the first
     * resume; later resumes skip it because the flag is cleared.
     */
    private void pageVisible() {
        try {
            if (mNeedReport) {
                mNeedReport = false;
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        mEndTime = SystemClock.elapsedRealtime();
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null intent or an empty label leaves nothing tracked.
     */
    public void trackPageSource(Intent intent) {
        if (intent == null) {
            return;
        }
        String label = intent.getStringExtra("_trackLabel_");
        if (StringUtil.isEmpty(label)) {
            return;
        }
        PageTracker.trackTap(getPageAlias(), label, null);
    }

    /**
     * Looked up by id on every call; returns null when the layout has no title bar.
     */
    public TitleBar getTitleBar() {
        return findViewById(R.id.title_bar);
    }

    private void initTitleBar() {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setBackButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Both overrides send the title to the TitleBar instead of the window title; without a title
     * bar the call has no effect.
     */
    @Override
    public void setTitle(int resId) {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(resId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between resume and pause, so events posted while the screen is paused
        // are not delivered to it.
        EventBusRegistry.register(this);
        pageVisible();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusRegistry.unregister(this);
    }

    /**
     * Any non-null ErrorCode closes the loading dialog and hands this activity to
     * PluginErrorHandler; the error's contents are not inspected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityEvent(ErrorCode errorCode) {
        if (errorCode != null) {
            dismissProgressDialog();
            try {
                PluginErrorHandler.handle(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * HcbDialogs are dismissed without a showing check; both lists are cleared afterwards. A
     * single try wraps both loops, so an exception from one dialog skips the rest.
     */
    private void dismissDialog() {
        try {
            for (HcbDialog dialog : mHcbDialogs) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            mHcbDialogs.clear();

            for (Dialog dialog : mDialogs) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            mDialogs.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Posts a TaskEvent carrying the hash code of this activity, since getContext returns
        // this.
        if (getContext() != null) {
            EventBus.getDefault()
                    .post(new TaskEvent(getContext().hashCode()));
        }
        dismissProgressDialog();
        dismissDialog();
        removeSoftKeyBoardListener();
        InputMethodHelper.fixInputMethodLeak(this);
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Routes to a fixed URI, then finishes this screen.
     */
    public void gotoHomeActivity() {
        LoanRouter.routeUri("ymm://loan/wallet_iou_index");
        finish();
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivityForResult(Class<? extends Activity> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    public String getClazzName() {
        return getClass().getName();
    }

    /**
     * Skipped when the dialog is null, already showing, or the activity is finishing. The dialog
     * is recorded before show, so it is still dismissed in onDestroy even if show throws.
     */
    @Override
    public void showDialogSafely(Dialog dialog) {
        if (dialog != null && !dialog.isShowing() && !isFinishing()) {
            try {
                if (!mDialogs.contains(dialog)) {
                    mDialogs.add(dialog);
                }
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the Dialog overload there is no showing check; show is given this activity.
     */
    @Override
    public void showDialogSafely(HcbDialog dialog) {
        if (dialog != null && !isFinishing()) {
            try {
                if (!mHcbDialogs.contains(dialog)) {
                    mHcbDialogs.add(dialog);
                }
                dialog.show(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showProgressDialog() {
        showProgressDialog(null);
    }

    @Override
    public void showProgressDialog(int resId) {
        showProgressDialog(getString(resId));
    }

    /**
     * The no-argument overload arrives here with a null message; the same dialog is reused and
     * tracked once thanks to the contains check in showDialogSafely.
     */
    @Override
    public void showProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(message);
        showDialogSafely(mProgressDialog);
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showToast(String msg) {
        // The ToastCompat hook must be applied before show to take effect on this toast.
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        ToastCompat.hookToastHandler(toast);
        toast.show();
    }

    @Override
    public void showTips(int resId) {
        showTips(getString(resId));
    }

    @Override
    public void showTips(String msg) {
        // A cancelable tips dialog with a single confirm button and no callback.
        showDialogSafely(new TipsDialog.Builder(this)
                .setButtonText(com.solnorix.plugin.loan.R.string.confirm)
                .setCancelable(true)
                .setMessage(msg)
                .setCallback(null)
                .build());
    }

    @Override
    public void showInitFailDialog(String msg) {
        // -1 is passed as the code when the caller gives none.
        showInitFailDialog(-1, msg);
    }

    public void showInitFailDialog(int resId) {
        showInitFailDialog(getString(resId));
    }

    /**
     * The left button calls onRetryCancel and then finishes the activity; the right button calls
     * onRetryInit with the same code and keeps the activity open.
     */
    @Override
    public void showInitFailDialog(int code, String msg) {
        showDialogSafely(new NormalDialog.Builder(this)
                .setCallback(new NormalDialog.Callback() {
                    @Override
                    public void onLeftClick() {
                        onRetryCancel(code);
                        BaseContainerActivity.this.finish();
                    }

                    @Override
                    public void onRightClick() {
                       onRetryInit(code);
                    }
                })
                .setTitle("刷新失败")
                .setLeftButtonText(com.solnorix.plugin.loan.R.string.exits)
                .setRightButtonText(com.solnorix.plugin.loan.R.string.retry)
                .setMessage(msg)
                .build());
    }

    public void onRetryCancel(int code) {

    }

    public void onRetryInit(int code) {

    }

    /**
     * The tap is tracked after the default back handling, as "<alias>_back_click", e.g. alias
     * "home" gives "home_back_click"; an empty alias tracks nothing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (StringUtil.isNotEmpty(getPageAlias())) {
            PageTracker.trackTap(getPageAlias(), String.format("%s_back_click", getPageAlias()), null);
        }
    }

    public ArrayMap<String, String> getPageValues() {
        return null;
    }

    /**
     * Defaults to getContentPageName from the superclass; the same alias is used for back-click
     * and page-source tracking.
     */
    @Override
    public String getPageAlias() {
        return getContentPageName();
    }

    protected abstract int getLayoutResId();

    protected abstract void initUi(Bundle savedInstanceState, Intent intent);

    /**
     * Called once at the first idle moment after onCreate; exceptions thrown here are caught and
     * printed.
     */
    public void onLazyTask() {

    }

    /**
     * All four start overloads pass the intent through SpmManager, including the
     * Class-based helpers, which delegate here.
     */
    @Override
    public void startActivity(Intent intent) {
        SpmManager.attachSpmToIntent(intent);
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        SpmManager.attachSpmToIntent(intent);
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        SpmManager.attachSpmToIntent(intent);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        SpmManager.attachSpmToIntent(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getSelfActivity() {
        return this;
    }

}
