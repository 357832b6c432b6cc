/*
 * Base fragment that delays inflating its real layout until it has a view and is visible to the
 * user, and passes UI helpers (toasts, tips, progress and dialogs) on to the hosting ActivityHost.
 * onCreateView returns an empty FrameLayout. Whichever of setUserVisibleHint or onResume first
 * sees both a view and a visible hint runs onLazyCreate, which inflates getLayoutResId into that
 * frame, binds views, calls initUi and queues onLazyTask for idle time. The mLazyLoadPending flag,
 * reset by onDestroyView, decides how later lifecycle and visibility changes map to onLazyStart,
 * onLazyResume, onLazyPause and onLazyStop. Outgoing activity launches get SPM data attached
 * first, and stop events are reported to TrackAspect.
 */
package com.solnorix.plugin.loan.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.aspect.track.SpmManager;
import com.solnorix.plugin.loan.aspect.track.TrackAspect;
import com.solnorix.plugin.loan.base.inter.IFragment;
import com.solnorix.plugin.loan.base.inter.ActivityHost;
import com.solnorix.plugin.loan.dialog.NormalDialog;
import com.solnorix.plugin.loan.http.hcb.TaskEvent;
import com.solnorix.plugin.loan.tracking.MonitorReporter;
import com.solnorix.wlresources.widget.dialog.HcbDialog;
import com.lorvonix.lib.tracker.service.pub.IPage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements IFragment {

    /**
     * Kept from onCreate so that onLazyCreate, which may run much later, can pass the same state
     * to initUi.
     */
    private Bundle mSavedInstanceState;

    /**
     * Set when onLazyCreate binds views; onDestroyView unbinds it and sets it back to null.
     */
    Unbinder mUnbinder;
    /**
     * True from onDestroyView until the next onCreateView; exposed through isDestroyView.
     */
    private boolean mIsDestroyView;

    // 懒加载
    private boolean mLazyLoadPending = true;

    /**
     * mStartTime is set at lazy creation and mEndTime at the first main-queue idle after the page
     * shows; neither is read in this class.
     */
    private long mStartTime = 0;
    private long mEndTime = 0;
    /**
     * Lets pageVisible register at most one idle handler per lazy creation; onLazyCreate sets it
     * back to true.
     */
    private boolean mNeedReport = true;

    /**
     * Host taken from getActivity in onCreate; the UI helpers below pass calls on to it and do
     * nothing while it is null.
     */
    private ActivityHost mFragmentActivity;

    /**
     * Built once in the static initializer. onStop and onLazyStop turn these into a join point on
     * each call, so TrackAspect receives this fragment as both this and target.
     */
    private static JoinPoint.StaticPart onStopJoinPoint;
    private static JoinPoint.StaticPart onLazyStopJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
        onStopJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStop", "com.solnorix.plugin.loan.base.BaseFragment", "", "", "", "void"),
                157);
        onLazyStopJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onLazyStop", "com.solnorix.plugin.loan.base.BaseFragment", "", "", "", "void"),
                257);
    }

    @Override
    public String getContentPageName() {
        // Walks up the parent fragment chain and returns the nearest IPage's alias. If there is
        // none, it returns the activity's alias when the activity is an IPage, and otherwise this
        // class's fully qualified name.
        Fragment contentFragment = getParentFragment();
        while (contentFragment != null) {
            if (contentFragment instanceof IPage) {
                return ((IPage) contentFragment).getPageAlias();
            }
            contentFragment = contentFragment.getParentFragment();
        }
        Activity activity = getActivity();
        if (activity instanceof IPage) {
            return ((IPage) activity).getPageAlias();
        }
        return getClazzName();
    }

    public ArrayMap<String, String> getPageValues() {
        return null;
    }

    @Override
    public String getPageAlias() {
        return getContentPageName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;

        // Any host that is not an ActivityHost throws here, so after onCreate mFragmentActivity is
        // non-null for the helpers.
        if (getActivity() instanceof ActivityHost) {
            mFragmentActivity = (ActivityHost) getActivity();
        } else {
            throw new IllegalArgumentException("fragment must be used in fragment activity");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The frame stays empty until onLazyCreate adds the real layout, so a page that is never
        // shown is never inflated.
        FrameLayout rootView = new FrameLayout(inflater.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(layoutParams);

        mIsDestroyView = false;
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // On becoming visible with a view and content still pending, the content is fully created
        // and then started and resumed; if the content already exists, it is only started and
        // resumed. Without a view nothing happens, and onResume creates the content later. On
        // becoming hidden, the content is stopped and paused only if it was created.
        if (getUserVisibleHint()) {
            if (mLazyLoadPending && (getView() != null)) {
                onLazyCreate();

                onLazyStart();
                onLazyResume();
                pageVisible();
            } else if(!mLazyLoadPending) {
                onLazyStart();
                onLazyResume();
                pageVisible();
            }
        } else {
            if(!mLazyLoadPending) {
                onLazyStop();
                onLazyPause();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only content that already exists is started here; before that, onLazyStart runs as part
        // of lazy creation.
        if(!mLazyLoadPending) {
            onLazyStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unlike setUserVisibleHint this does not check getView, because onResume follows
        // onCreateView. The created branch skips onLazyStart because onStart already called it.
        if (getUserVisibleHint()) {
            if(mLazyLoadPending) {
                onLazyCreate();

                onLazyStart();
                onLazyResume();
                pageVisible();
            } else{
                onLazyResume();
                pageVisible();
            }
        }
    }

    @Override
    public void onStop() {
        // Reports the stop before the superclass runs. onLazyStop, which reports separately,
        // follows only for a visible page.
        JoinPoint joinPoint = Factory.makeJP(onStopJoinPoint, this, this);
        TrackAspect.getInstance().onFragmentStop(joinPoint);

        super.onStop();
        if(getUserVisibleHint()){
            onLazyStop();
        }
    }

    /**
     * The idle handler returns false, so it fires once, stamping mEndTime when the main queue next
     * goes idle. Any exception is printed and swallowed.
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

    @Override
    public void onPause() {
        super.onPause();

        // Mirrors onStop: only a visible page gets onLazyPause.
        if(getUserVisibleHint()){
            onLazyPause();
        }
    }

    @Override
    public Context getContext() {
        // Falls back from the fragment's own context to the activity and then to the host's
        // context, so callers such as onLazyDestroy still get one after detach; the result can
        // still be null.
        Context context = super.getContext();
        if (context == null) {
            context = getActivity();
            if (context == null) {
                ActivityHost activity = mFragmentActivity;
                if (activity != null) {
                    context = mFragmentActivity.getContext();
                }
            }
        }
        return context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs even when the content was never created.
        onLazyDestroy();

        mIsDestroyView = true;
        // Marks the content as pending again, so the next view goes through onLazyCreate and fills
        // its new empty frame.
        mLazyLoadPending = true;

        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private void onLazyCreate(){
        // The pending flag is cleared before inflation. ButterKnife must bind after the layout is
        // added to rootView so that the annotated views can be found.
        mStartTime = SystemClock.elapsedRealtime();
        mNeedReport = true;
        MonitorReporter.reportPage(getClass().getSimpleName(), getClazzName(), getContentPageName());

        mLazyLoadPending = false;

        FrameLayout rootView = (FrameLayout) getView();
        // Inflating with attachToRoot false resolves the XML layout params against the frame; the
        // view is then added explicitly.
        rootView.addView(LayoutInflater.from(getContext()).inflate(getLayoutResId(), rootView, false));

        mUnbinder = ButterKnife.bind(BaseFragment.this, rootView);

        initUi(mSavedInstanceState, getArguments());

        // onLazyTask runs once, when the main queue next goes idle after initUi; its exceptions
        // are printed and swallowed.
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
    }

    protected void onLazyStart(){

    }

    protected void onLazyResume(){

    }

    protected void onLazyStop(){
        // The base version only reports to TrackAspect, so overrides must call super to keep that
        // report.
        JoinPoint joinPoint = Factory.makeJP(onLazyStopJoinPoint, this, this);
        TrackAspect.getInstance().onFragmentLazyStop(joinPoint);
    }

    protected void onLazyPause(){

    }

    protected void onLazyDestroy() {
        // Posts a TaskEvent carrying the context's hash code on the default EventBus; it is
        // skipped when no context can be found.
        if (getContext() != null) {
            EventBus.getDefault().post(new TaskEvent(getContext().hashCode()));
        }
    }

    public void onRetryInit(int errorCode) {}

    protected abstract int getLayoutResId();
    protected abstract void initUi(Bundle savedInstanceState, Bundle arguments);

    protected ActivityHost getFragmentActivity() {
        return mFragmentActivity;
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    public void startActivityForResult(Class<? extends Activity> clazz, int requestCode) {
        startActivityForResult(new Intent(getContext(), clazz), requestCode);
    }

    public String getClazzName() {
        return this.getClass().getName();
    }

    @Override
    public Activity getSelfActivity() {
        return getActivity();
    }

    @Override
    public void showDialogSafely(Dialog dialog) {
        ActivityHost activity = mFragmentActivity;
        if (activity != null) {
            activity.showDialogSafely(dialog);
        }
    }

    @Override
    public void showDialogSafely(HcbDialog dialog) {
        // Shows the dialog only when the host, the dialog and the activity exist and the activity
        // is not finishing, and swallows exceptions from showing it. The Dialog overload checks
        // only the host.
        if (mFragmentActivity != null
                && dialog != null
                && getSelfActivity() != null
                && !getSelfActivity().isFinishing()) {
            try {
                mFragmentActivity.showDialogSafely(dialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showToast(String msg) {
        ActivityHost activity = mFragmentActivity;
        if (activity != null) {
            activity.showToast(msg);
        }
    }

    @Override
    public void showToast(int textResId) {
        ActivityHost activity = mFragmentActivity;
        if (activity != null) {
            activity.showToast(textResId);
        }
    }

    @Override
    public void showTips(String msg) {
        ActivityHost activity = mFragmentActivity;
        if (activity != null) {
            activity.showTips(msg);
        }
    }

    @Override
    public void showTips(int textResId) {
        ActivityHost activity = mFragmentActivity;
        if (activity != null) {
            activity.showTips(textResId);
        }
    }


    @Override
    public void showProgressDialog(int msgResId ) {
        ActivityHost activity = mFragmentActivity;
        if (activity != null) {
            activity.showProgressDialog(msgResId);
        }
    }
    @Override
    public void showProgressDialog() {
        ActivityHost activity = mFragmentActivity;
        if (activity != null) {
            activity.showProgressDialog();
        }
    }

    @Override
    public void showProgressDialog(String msg) {
        ActivityHost activity = mFragmentActivity;
        if (activity != null) {
            activity.showProgressDialog(msg);
        }
    }

    @Override
    public void dismissProgressDialog() {
        ActivityHost activity = mFragmentActivity;
        if (activity != null) {
            activity.dismissProgressDialog();
        }
    }

    @Override
    public void finish() {
        ActivityHost activity = mFragmentActivity;
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void showInitFailDialog(String msg) {
        // -1 is the error code passed to onRetryInit when none is given.
        showInitFailDialog(-1, msg);
    }

    public void showInitFailDialog(int msgResId) {
        showInitFailDialog(getString(msgResId));
    }

    @Override
    public void showInitFailDialog(final int errorCode, String msg) {
        // The left button finishes the host; the right button calls onRetryInit with this code,
        // which does nothing unless overridden.
        showDialogSafely(new NormalDialog.Builder(getContext())
                .setCallback(new NormalDialog.Callback() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        onRetryInit(errorCode);
                    }
                })
                .setLeftButtonText(R.string.exits)
                .setRightButtonText(R.string.retry)
                .setMessage(msg)
                .build());
    }

    public void onLazyTask() {}

    public boolean isDestroyView(){
        return mIsDestroyView;
    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch override attaches SPM data to the intent before the framework starts it;
        // the Class-based helpers above route through these.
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
    public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {
        SpmManager.attachSpmToIntent(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
