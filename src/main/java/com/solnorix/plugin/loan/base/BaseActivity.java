/*
 * Base screen for the loan plugin's activities. It builds the page from a layout id, binds views
 * and wires the title bar, then hands control to subclasses through initUi, onLazyTask and the
 * soft-keyboard hooks. Lifecycle callbacks drive tracking: a page report on create, exposure and
 * disappear events on resume and pause, and a stop join point handed to TrackAspect. Dialogs shown
 * through showDialogSafely are kept in two lists and dismissed in onDestroy, together with the
 * single reused progress dialog, before the activity leaves ActivityStackManager. Every activity
 * launch overload attaches SPM data to the intent before delegating to the platform.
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
import com.solnorix.plugin.loan.aspect.track.SpmManager;
import com.solnorix.plugin.loan.aspect.track.TrackAspect;
import com.solnorix.plugin.loan.base.inter.ActivityHost;
import com.solnorix.plugin.loan.dialog.NormalDialog;
import com.solnorix.plugin.loan.dialog.ProgressDialog;
import com.solnorix.plugin.loan.dialog.TipsDialog;
import com.solnorix.plugin.loan.tracking.MonitorReporter;
import com.solnorix.plugin.loan.tracking.PageTracker;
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
import com.lorvonix.lib.tracker.service.pub.ICustomPVTrack;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends PluginInterceptActivity implements ActivityHost, ICustomPVTrack {
    // Time the page started being created
    private long mStartTime = 0;
    // Time the main thread first went idle after the page became visible
    private long mEndTime = 0;
    /**
     * Starts true in each onCreate and is cleared by the first pageVisible call, so the idle
     * timing is recorded once per creation and not on every resume.
     */
    private boolean mNeedReport = true;
    /**
     * Created lazily by the first showProgressDialog call and reused after that, so only one
     * progress dialog exists per activity.
     */
    private ProgressDialog mProgressDialog;
    private int mRootViewVisibleHeight = 0;// last known visible height of the window
    /**
     * Both lists are filled only by the showDialogSafely overloads and emptied by dismissDialog
     * during onDestroy; contains checks keep a dialog from being stored twice.
     */
    private List<HcbDialog> mHcbDialogs = new ArrayList<>();
    private List<Dialog> mDialogs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate so the creation time includes the platform's own setup.
        mStartTime = SystemClock.elapsedRealtime();
        mNeedReport = true;

        // super.onCreate must run before setContentView. The content view must be set before
        // ButterKnife.bind, because binding looks up views that only exist once the layout is
        // inflated.
        super.onCreate(savedInstanceState);
        MonitorReporter.reportPage(BaseActivity.this.getClass().getSimpleName(),getClazzName(),getPageAlias());
        ActivityStackManager.getInstance().addActivity(this);
        // A subclass returning 0 gets no layout and no view binding; initTitleBar then finds no
        // title bar and does nothing.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
            ButterKnife.bind(this);
        }

        initTitleBar();

        // The idle handler returns false, so the platform removes it after one call. onLazyTask
        // therefore runs once, the first time the main queue has no pending messages after
        // creation, which lets deferred work wait until the first frames are handled.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // run deferred work once the main thread is idle
                try {
                    onLazyTask();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // initUi runs after the layout, bindings and title bar exist, so subclasses can use bound
        // views and setTitle inside it.
        initUi(savedInstanceState, getIntent());
        trackPageSource(getIntent());

        if (needSoftKeyBoardListener()) {
            setSoftKeyBoardListener();
        }
    }


    /**
     * Whether the page wants to be told when the soft keyboard shows or hides.
     */
    protected boolean needSoftKeyBoardListener() {
        return false;
    }

    /**
     * Adds the shared mListener instance so the same object can later be removed in
     * removeSoftKeyBoardListener.
     */
    private void setSoftKeyBoardListener() {

        try {
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onDestroy whether or not the listener was ever added.
     */
    private void removeSoftKeyBoardListener(){

        try {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected abstract int getLayoutResId();

    protected abstract void initUi(Bundle savedInstanceState, Intent intent);

    public void onLazyTask() {
        //lazy task
    }

    /**
     * Called from every onResume, but the mNeedReport flag means only the first resume after
     * onCreate queues the one-shot idle handler that stores mEndTime.
     */
    private void pageVisible(){
        try {
            if(mNeedReport){
                mNeedReport = false;
                // record the first idle moment after the page is shown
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
     * Reads the "_trackLabel_" extra set by the launching page and records it as a tap against
     * this page's alias. A null intent or an empty label records nothing.
     */
    public void trackPageSource(Intent intent) {
        if (intent == null) return;
        String from = intent.getStringExtra("_trackLabel_");
        if (StringUtil.isEmpty(from)) return;
        PageTracker.trackTap(getPageAlias(), from, null);
    }

    /**
     * Returns null when the current layout has no view with the title_bar id, and callers check
     * for that.
     */
    public TitleBar getTitleBar() {
        return (TitleBar) findViewById(R.id.title_bar);
    }

    private void initTitleBar() {
        TitleBar titleBar = getTitleBar();
        if (null != titleBar) {
            titleBar.setBackButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The join point is built from the static part prepared in the static
                    // initializer and passed to TrackAspect before the back navigation runs, so
                    // the click is tracked even if onBackPressed finishes the activity.
                    JoinPoint joinPoint = Factory.makeJP(backClickStaticPart, this, this, v);
                    TrackAspect.getInstance().onClick(joinPoint);
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Both setTitle overrides write only to the TitleBar and never call super, so without a title
     * bar in the layout the title change has no effect.
     */
    @Override
    public void setTitle(int titleId) {
        TitleBar titleBar = getTitleBar();
        if (null != titleBar){
            titleBar.setTitle(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        TitleBar titleBar = getTitleBar();
        if (null != titleBar){
            titleBar.setTitle(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registration here and unregistration in onPause limit onActivityEvent to the time the
        // page is in the foreground.
        EventBusRegistry.register(this);
        pageVisible();
        // With an alias such as "loan_home" the event name becomes "exposure_loan_home"; onPause
        // sends the matching "disappear_loan_home".
        PageTracker.trackExposure(getPageAlias(), String.format("exposure_%s", getPageAlias()), getPageValues());
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventBusRegistry.unregister(this);
        PageTracker.trackExposure(getPageAlias(), String.format("disappear_%s", getPageAlias()), getPageValues());
    }

    @Override
    public ArrayMap<String, String> getTrackValues() {
        return PageTracker.mergeCommonParams(getPageValues());
    }

    /**
     * Delivered on the main thread, so dismissing the progress dialog is done on the UI thread. A
     * non-null ErrorCode hides any loading indicator before PluginErrorHandler handles the error
     * for this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityEvent(ErrorCode error) {
        if (null != error) {
            dismissProgressDialog();
            try {
                PluginErrorHandler.handle(BaseActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * HcbDialogs are dismissed without an isShowing check, while platform dialogs are dismissed
     * only if still showing. A failure in either loop leaves the remaining entries undismissed and
     * the lists uncleared.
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
        // getContext returns this activity, so the TaskEvent carries this activity's hash code and
        // is posted at the start of onDestroy.
        if (null != getContext()) {
            EventBus.getDefault().post(new TaskEvent(getContext().hashCode()));
        }
        // Dialogs are dismissed and the keyboard listener is removed before super.onDestroy, while
        // the window still exists.
        dismissProgressDialog();
        dismissDialog();
        removeSoftKeyBoardListener();
        InputMethodHelper.fixInputMethodLeak(this);
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Routes to the wallet index URI and then finishes this page, so it does not stay on the back
     * stack behind the new one.
     */
    public void gotoHomeActivity() {
        LoanRouter.routeUri("ymm://loan/wallet_iou_index");
        finish();
    }

    public void startActivity(Class<? extends Activity> activity) {
        startActivity(new Intent(this, activity));
    }

    public void startActivityForResult(Class<? extends Activity> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    public String getClazzName(){
        return this.getClass().getName();
    }

    /**
     * Shows the dialog unless it is already showing or the activity is finishing;
     * shown dialogs are remembered and dismissed in onDestroy.
     */
    @Override
    public void showDialogSafely(Dialog dialog) {
        if (dialog == null || dialog.isShowing() || isFinishing()) {
            return;
        }

        try {
            if (!mDialogs.contains(dialog)) {
                mDialogs.add(dialog);
            }

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDialogSafely(HcbDialog dialog) {
        // Unlike the Dialog overload, this one does not check whether the dialog is already
        // showing and calls show again even if it is.
        if (dialog == null || isFinishing()) {
            return;
        }

        try {
            if (!mHcbDialogs.contains(dialog)) {
                mHcbDialogs.add(dialog);
            }

            dialog.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgressDialog() {
        // Passes a null message, which the shared ProgressDialog receives through setMessage.
        showProgressDialog(null);
    }

    @Override
    public void showProgressDialog(int messageId) {
        showProgressDialog(getString(messageId));
    }

    @Override
    public void showProgressDialog(String message) {
        // The dialog is built on first use and its message is replaced on each call. It goes
        // through showDialogSafely, which stores it for dismissal in onDestroy.
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(message);
        showDialogSafely(mProgressDialog);
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when no progress dialog has been created yet or it is already hidden.
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showToast(int messageId) {
        showToast(getString(messageId));
    }

    @Override
    public void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        // The toast goes through ToastCompat before it is shown.
        ToastCompat.hookToastHandler(toast);
        toast.show();
    }

    @Override
    public void showTips(int messageId) {
        showTips(getString(messageId));
    }

    @Override
    public void showTips(String message) {
        // Each call builds a new cancelable TipsDialog with a single confirm button and no
        // callback, so tapping the button only closes it.
        showDialogSafely(new TipsDialog.Builder(this)
                .setButtonText(com.solnorix.plugin.loan.R.string.confirm)
                .setCancelable(true)
                .setMessage(message)
                .setCallback(null)
                .build());
    }

    @Override
    public void showInitFailDialog(String message) {
        // Uses -1 as the retry type when the caller gives none; that value reaches onRetryInit or
        // onRetryCancel unchanged.
        showInitFailDialog(-1, message);
    }

    public void showInitFailDialog(int messageId) {
        showInitFailDialog(getString(messageId));
    }

    @Override
    public void showInitFailDialog(int retryType, String message) {
        showDialogSafely(new NormalDialog.Builder(this)
                .setCallback(new NormalDialog.Callback() {
                    @Override
                    public void onRightClick() {
                        onRetryInit(retryType);
                    }

                    @Override
                    public void onLeftClick() {
                        // The exit button calls onRetryCancel first and then finishes the
                        // activity, so subclasses get the retry type before the page closes. The
                        // retry button only calls onRetryInit and keeps the page open.
                        onRetryCancel(retryType);
                        finish();
                    }
                })
                .setTitle((CharSequence) "刷新失败")
                .setLeftButtonText(com.solnorix.plugin.loan.R.string.exits)
                .setRightButtonText(com.solnorix.plugin.loan.R.string.retry)
                .setMessage((CharSequence) message)
                .build());
    }

    @Override
    public void onBackPressed() {
        // Tracking happens after the platform handles the back press. An alias such as "loan_home"
        // produces "loan_home_back_click", and no event is sent when the alias is empty.
        super.onBackPressed();
        if (StringUtil.isNotEmpty(getPageAlias())) {
            PageTracker.trackTap(getPageAlias(), String.format("%s_back_click", getPageAlias()), null);
        }
    }

    public void onRetryCancel(int run) {
    }

    public void onRetryInit(int run) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    public Map<String, ?> getMetricTags(){
        return null;
    }

    public ArrayMap<String, String> getPageValues(){
        return null;
    }


    /**
     * The first layout pass stores the visible height as the baseline. Later passes compare
     * against it. With a baseline of 1920 and a new height of 1100, the drop of 820 is over 200,
     * so softKeyBoardShow(820) runs and 1100 becomes the baseline; returning to 1920 then calls
     * softKeyBoardHide.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();

            if (mRootViewVisibleHeight == 0) {
                mRootViewVisibleHeight = visibleHeight;
                return;
            }

            // visible height unchanged
            if (mRootViewVisibleHeight == visibleHeight) {
                return;

            }

            // visible height shrank by more than 200px: keyboard shown
            if (mRootViewVisibleHeight - visibleHeight > 200) {
                softKeyBoardShow(mRootViewVisibleHeight - visibleHeight);
                mRootViewVisibleHeight = visibleHeight;
                return;
            }

            // visible height grew by more than 200px: keyboard hidden
            if (visibleHeight - mRootViewVisibleHeight > 200) {
                softKeyBoardHide();
                mRootViewVisibleHeight = visibleHeight;
                return;
            }
        }
    };

    protected void softKeyBoardShow(int keyBoardHeight){}
    protected void softKeyBoardHide(){}

    public TrackerModuleInfo getModuleInfo() {
        return TrackerModuleInfo.create("loan");
    }

    @Override
    public Activity getSelfActivity() {
        return this;
    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch overload passes the intent through SpmManager first. The
        // startActivity(Class) and startActivityForResult(Class, int) helpers reach these
        // overloads too.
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

    private static JoinPoint.StaticPart ajc$tjp_0;

    // join point describing the title bar back button's onClick
    private static JoinPoint.StaticPart backClickStaticPart;

    static {
        // The static parts are built once when the class is initialized, so onStop and the back
        // click reuse them on every call.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BaseActivity.java", BaseActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onStop", "com.solnorix.plugin.loan.base.BaseActivity", "", "", "", "void"), 502);
        Factory clickFactory = new Factory("BaseActivity.java", BaseActivity.class);
        backClickStaticPart = clickFactory.makeSJP("method-execution", clickFactory.makeMethodSig("1", "onClick", "com.solnorix.plugin.loan.base.BaseActivity$4", "android.view.View", "v", "", "void"), 219);
    }

    @Override
    protected void onStop() {
        // The join point is handed to TrackAspect before super.onStop, so the stop is recorded
        // while the activity is still in its pre-stop state.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, BaseActivity.this, BaseActivity.this);
        TrackAspect.getInstance().onActivityStop(joinPoint);
        super.onStop();
    }
}
