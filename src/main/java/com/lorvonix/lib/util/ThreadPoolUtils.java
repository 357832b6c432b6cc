/*
 * Runs work off the main thread through a lazily created shared pool and through executors kept
 * per string key. Both lazy fields are created inside synchronized static getters, so concurrent
 * first calls share one instance. MyCompose pairs a background producer with a consumer on the
 * main thread. switchTo hands a task to a keyed executor, going through the main looper first when
 * the call comes from another thread.
 */
package com.lorvonix.lib.util;

import android.os.Handler;
import android.os.Looper;

import com.lorvonix.lib.util.thread.ExecutorUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

@Deprecated
public class ThreadPoolUtils {

    private static ExecutorService executor;

    @Deprecated
    public static void executeNewTask(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    @Deprecated
    public synchronized static ExecutorService getExecutor() {
        if (executor == null) {
            // Created once, on first use, with a size argument of 5.
            executor = ExecutorUtils.newFixedThreadExecutor(5);
        }
        return executor;
    }

    private static Map<String, ExecutorService> singleExecutors;

    @Deprecated
    public synchronized static ExecutorService getSingleExecutor(String key) {
        if (singleExecutors == null) {
            singleExecutors = new HashMap<>();
        }
        // The same key always returns the same executor; entries are never removed, so the map
        // gains one executor per distinct key.
        ExecutorService singleExecutor = singleExecutors.get(key);
        if (singleExecutor == null) {
            singleExecutor = ExecutorUtils.newSingleThreadExecutor();
            singleExecutors.put(key, singleExecutor);
        }
        return singleExecutor;
    }

    @Deprecated
    public static void singleExecuteNewTask(String key, Runnable runnable) {
        getSingleExecutor(key).execute(runnable);
    }

    @Deprecated
    public static Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }

    /**
     * Bound to the main looper when the class loads; Runnables posted here run on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stores the producer before returning, so a post call on the result has a prepare to run.
     */
    public static <T> MyCompose<T> call(IPrepare<T> prepare) {
        MyCompose<T> tMyCompose = new MyCompose<>();
        tMyCompose.prepare(prepare);
        return tMyCompose;
    }

    public static class MyCompose<T> {
        private IPrepare<T> prepare;

        public void prepare(IPrepare<T> prepare) {
            this.prepare = prepare;
        }

        public IPrepare<T> getPrepare() {
            return prepare;
        }

        // 在线程池中执行 prepare，结果交给主线程的 action
        public void post(IAction<T> action) {
            // prepare runs on a pool thread and only its result crosses to the main thread for
            // action; if prepare throws, action is never called.
            getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    T t = prepare.prepare();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            action.action(t);
                        }
                    });
                }
            });
        }
    }

    public interface IPrepare<T> {
        T prepare();
    }

    public interface IAction<T> {
        void action(T s);
    }

    public static void switchTo(final String tag, final Runnable task) {
        // The main thread is detected by its thread name rather than by Looper.
        if ("main".equals(Thread.currentThread().getName())) {
            getSingleExecutor(tag).execute(task);
        } else {
            // From other threads the submission waits behind messages already queued on the main
            // looper.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getSingleExecutor(tag).execute(task);
                }
            });
        }
    }
}
