/*
 * Runs work on the Android main thread. A Handler bound to the main Looper queues Runnables. The
 * main thread's id, captured once when the class loads, lets callers check whether they are
 * already on that thread.
 */
package com.solnorix.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具类
 */
public final class ThreadUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final long mainThreadId = mainHandler.getLooper().getThread().getId();

    /**
     * 主线程执行
     */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this returns. From any other
        // thread it is queued and runs later.
        if (isMainThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    /**
     * 是否在主线程
     */
    public static boolean isMainThread() {
        return Thread.currentThread().getId() == mainThreadId;
    }

    /**
     * 把Runnable对象添加到主线程消息队列去。
     */
    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * 把Runnable对象添加到主线程消息队列去,并且延时执行。
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

}
