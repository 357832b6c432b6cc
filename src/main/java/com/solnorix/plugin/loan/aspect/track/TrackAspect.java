/*
 * Clears the saved spm in SpmManager at points where a pending refer should not carry over. These
 * are after any TrackA-annotated method runs or is called, after a TrackA-annotated onStop of
 * BaseActivity or BaseFragment, and after lazyOnStop of BaseFragment. Each advice logs which point
 * fired and then calls clearSpm, so the next route finds no spm unless a new one is saved.
 */
package com.solnorix.plugin.loan.aspect.track;

import com.solnorix.utils.LogUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class TrackAspect {

    private static Throwable initError;
    private static TrackAspect instance = null;

    static {
        // A failure while building the single instance is kept as the cause that getInstance
        // reports.
        try {
            instance = new TrackAspect();
        } catch (Throwable e) {
            initError = e;
        }
    }

    /**
     * No weaving: the woven call sites in the tree get the single instance here.
     */
    public static TrackAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.solnorix.plugin.loan.aspect.track.TrackAspect", initError);
        }
        return instance;
    }


    /**
     * The two pointcut forms are joined, so the advice fires whether the annotated method's body
     * or only its call site is matched.
     */
    @After("(execution(@com.lorvonix.biz.tracker.annotation.TrackA * * (..))) || (call(@com.lorvonix.biz.tracker.annotation.TrackA * * (..))) ")
    public void onClick(JoinPoint joinPoint) {
        LogUtil.logInfo("Tracker: ","onclick触发 ");
        SpmManager.clearSpm();
    }

    @After("set(@com.lorvonix.biz.tracker.annotation.TrackA * com.solnorix.cs.activity.BaseActivity.onStop(..))|| execution(@com.lorvonix.biz.tracker.annotation.TrackA * com.solnorix.cs.activity.BaseActivity.onStop(..))")
    public void onActivityStop(JoinPoint joinPoint) {
        LogUtil.logInfo("Tracker: ","BaseActivity.onStop触发 ");
        SpmManager.clearSpm();
    }

    @After("set(@com.lorvonix.biz.tracker.annotation.TrackA * com.solnorix.cs.fragment.BaseFragment.onStop(..))|| execution(@com.lorvonix.biz.tracker.annotation.TrackA * com.solnorix.cs.fragment.BaseFragment.onStop(..))")
    public void onFragmentStop(JoinPoint joinPoint) {
        LogUtil.logInfo("Tracker: ","BaseFragment.onStop触发");
        SpmManager.clearSpm();
    }

    @After("set(@com.lorvonix.biz.tracker.annotation.TrackA * com.solnorix.cs.fragment.BaseFragment.lazyOnStop(..))|| execution(@com.lorvonix.biz.tracker.annotation.TrackA * com.solnorix.cs.fragment.BaseFragment.lazyOnStop(..))")
    public void onFragmentLazyStop(JoinPoint joinPoint) {
        LogUtil.logInfo("Tracker: ","BaseFragment.onLazyStop触发");
        SpmManager.clearSpm();
    }

}
