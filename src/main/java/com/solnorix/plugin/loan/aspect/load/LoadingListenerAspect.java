/*
 * Watches native loading indicators. After showNativeLoading runs, it starts a LoadingTimeout
 * timer keyed by the hash code of the module object and passes a short stack trace. After
 * hideNativeLoading runs on the same object, it cancels that timer, so show and hide pair up only
 * when both run on one instance.
 */
package com.solnorix.plugin.loan.aspect.load;

import com.solnorix.host.client.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

/*
* loading状态监控
* */
@Aspect
public class LoadingListenerAspect {

    private static Throwable initError;
    private static LoadingListenerAspect instance = null;

    static {
        // If building the aspect throws, the error is kept so that getInstance can report it as
        // the cause instead of returning null.
        try {
            instance = new LoadingListenerAspect();
        } catch (Throwable e) {
            initError = e;
        }
    }

    /**
     * No weaving: the woven call sites in the tree get the single instance here.
     */
    public static LoadingListenerAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.solnorix.plugin.loan.aspect.load.LoadingListenerAspect", initError);
        }
        return instance;
    }


    /**
     * 显示loading
     */
    @After("execution(* com.mb.framework.LoanSDKModule.showNativeLoading(..))")
    public void onLoadingStart(JoinPoint joinPoint) {
        try {
            // The key is the decimal hash code of the object the advice runs in, such as "12345",
            // and onLoadingEnd builds the same string to find the timer.
            String timerKey = "" + joinPoint.getThis().hashCode();
            List<String> list = new ArrayList<>();
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // Only the top ten frames are kept, and these include this advice's own frames; they
            // are sent as a JSON array of strings.
            for(int i = 0; i < stackTrace.length; i++) {
                if (i >=10) {
                    break;
                }
                list.add(stackTrace[i].toString());
            }
            String stackJson = GsonUtils.toJson(list);
            LoadingTimeout.startTimeout(stackJson, timerKey);
        } catch (Exception e) {
            // Any failure here is printed and swallowed, so the loading call itself is not
            // affected.
            e.printStackTrace();
        }
    }


    /**
     * 关闭loading
     */
    @After("execution(* com.mb.framework.LoanSDKModule.hideNativeLoading(..))")
    public void onLoadingEnd(JoinPoint joinPoint) {
        try {
            String timerKey = "" + joinPoint.getThis().hashCode();
            LoadingTimeout.cancelTimeout(timerKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
