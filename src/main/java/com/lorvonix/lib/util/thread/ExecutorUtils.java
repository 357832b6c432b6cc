/*
 * Hands out shared, lazily created thread pools for general, network, single-thread and scheduled
 * work, plus factories for fresh pools and helpers to cancel queued tasks and shut pools down.
 * Each shared pool lives in a static field. A synchronized getter creates it on first use and
 * replaces it once it has been shut down, so after shutDown or shutDownNow on a shared pool the
 * next getter call builds a new one. Threads of the shared pools and of newFixedThreadExecutor
 * come from per-purpose NamedThreadFactory instances built once in the static initializer.
 */
package com.lorvonix.lib.util.thread;

import com.amh.biz.threadpool.proxy.ProxyScheduledThreadPoolExecutor;
import com.amh.biz.threadpool.proxy.ProxyThreadPoolExecutor;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@Deprecated
public class ExecutorUtils {

    private static ExecutorService networkExecutor;
    private static ExecutorService cachedExecutor;
    private static ExecutorService singleExecutor;
    private static ScheduledExecutorService scheduledExecutor;

    /**
     * Read once at class load and used as the core size of every scheduled pool made here.
     */
    private static final int cpuCount;

    //按名字区分各线程池的线程
    private static final ThreadFactory networkThreadFactory;
    private static final ThreadFactory commonThreadFactory;
    private static final ThreadFactory singleThreadFactory;
    private static final ThreadFactory scheduledThreadFactory;
    private static final ThreadFactory fixedThreadFactory;

    static {
        cpuCount = Runtime.getRuntime().availableProcessors();

        // The pool number comes from a static counter, and these five are the only
        // NamedThreadFactory instances, so creation order fixes the names: network gets pool-1,
        // common pool-2, single pool-3, scheduled pool-4 and fixed pool-5.
        networkThreadFactory = new NamedThreadFactory("network_thread");
        commonThreadFactory = new NamedThreadFactory("common_thread");
        singleThreadFactory = new NamedThreadFactory("single_thread");
        scheduledThreadFactory = new NamedThreadFactory("scheduled_thread");
        fixedThreadFactory = new NamedThreadFactory("fixed_thread");
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        NamedThreadFactory(String poolName) {
            SecurityManager s = System.getSecurityManager();
            group = (s != null)
                    ? s.getThreadGroup()
                    : Thread.currentThread().getThreadGroup();
            // For the first factory the prefix is pool-1-network_thread-thread-, so its first
            // thread is named pool-1-network_thread-thread-1 and later threads count up from
            // there.
            namePrefix = "pool-" + poolNumber.getAndIncrement() + "-" + poolName + "-thread-";
        }

        public Thread newThread(Runnable r) {
            // A stack size of 0 requests none, leaving the JVM default.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            System.out.println(t.getName());
            // A new Thread inherits daemon status and priority from the thread that creates it, so
            // both are reset here to keep pool threads non-daemon at normal priority, whichever
            // thread triggered their creation.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }

    /**
     * 缓存型线程池，用于执行轻量级的并发任务
     */
    public static synchronized ExecutorService cachedThreadExecutor() {
        // Synchronized together with the null-or-shutdown check, concurrent first callers share
        // one pool, and a pool someone shut down is replaced rather than returned unusable.
        if (cachedExecutor == null || cachedExecutor.isShutdown()) {
            //使用线程池技术则需要考虑存活时间，
            cachedExecutor = new ProxyThreadPoolExecutor(0, Integer.MAX_VALUE,
                    30000L, TimeUnit.MILLISECONDS,
                    new SynchronousQueue<Runnable>(),
                    commonThreadFactory);
        }
        return cachedExecutor;
    }

    /**
     * 直接new创建
     */
    public static ExecutorService newCachedThreadExecutor() {
        return Executors.newCachedThreadPool();
    }

    public static ExecutorService newCachedThreadExecutor(ThreadFactory threadFactory) {
        return Executors.newCachedThreadPool(threadFactory);
    }

    public static ExecutorService newFixedThreadExecutor(int poolNumber){
        return new ProxyThreadPoolExecutor(poolNumber, fixedThreadFactory);
    }

    /**
     * 互联网操作（请求网络）专用线程池
     */
    public static synchronized ExecutorService networkThreadExecutor() {
        //互联网操作专用Executor
        if (networkExecutor == null || networkExecutor.isShutdown()) {
            // Same cached shape as cachedThreadExecutor, but idle threads are kept for 60 seconds
            // and named by the network factory.
            networkExecutor = new ProxyThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60000L, TimeUnit.MILLISECONDS,
                    new SynchronousQueue<Runnable>(),
                    networkThreadFactory);
        }
        return networkExecutor;
    }

    /**
     * 怕卡顿的任务使用，请只使用这个线程池
     */
    public static synchronized ExecutorService singleThreadExecutor() {
        if (singleExecutor == null || singleExecutor.isShutdown()) {
            // One worker runs tasks in submission order, so every caller sharing this pool gets
            // serial execution.
            singleExecutor = Executors.newSingleThreadExecutor(singleThreadFactory);
        }
        return singleExecutor;
    }

    /**
     * 直接new创建
     */
    public static ExecutorService newSingleThreadExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    public static ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory) {
        return Executors.newSingleThreadExecutor(threadFactory);
    }

    public static synchronized ScheduledExecutorService scheduledThreadExecutor() {
        if (scheduledExecutor == null || scheduledExecutor.isShutdown()) {
            scheduledExecutor = new ProxyScheduledThreadPoolExecutor(cpuCount, scheduledThreadFactory);
        }
        return scheduledExecutor;
    }

    /**
     * 创建定时任务线程池
     */
    public static ScheduledExecutorService newScheduledThreadExecutor() {
        // Unlike the shared scheduled pool, no named factory is passed here.
        return new ProxyScheduledThreadPoolExecutor(cpuCount);
    }

    public static ScheduledExecutorService newScheduledThreadExecutor(ThreadFactory factory) {
        return new ProxyScheduledThreadPoolExecutor(cpuCount, factory);
    }


    /**
     * 如果任务在等待状态则将其从队列中移除并返回true，如果不是则返回false
     *
     * @param executor     线程池
     * @param cancelRunner 等待的任务
     */
    public static boolean cancelTask(Executor executor, Runnable cancelRunner) {
        // Only a ThreadPoolExecutor is asked to remove the task; any other executor, or a
        // shut-down pool, gives false. A task already running, or handed straight to a thread as
        // with a SynchronousQueue, is not in the queue and also gives false.
        if (executor instanceof ThreadPoolExecutor) {
            if (!((ThreadPoolExecutor) executor).isShutdown()) {
                return ((ThreadPoolExecutor) executor).remove(cancelRunner);
            }
        }
        return false;
    }

    /**
     * 立即关闭线程池，尝试中断当前正在执行的任务，返回未执行的任务
     */
    public static List<Runnable> shutDownNow(ExecutorService executorService) {
        // An already shut-down pool yields an empty list instead of a second shutdownNow; a null
        // argument throws NullPointerException.
        if (!executorService.isShutdown()) {
            return executorService.shutdownNow();
        }
        return Collections.emptyList();
    }

    /**
     * 有序关闭线程池，不中断正在执行的任务
     */
    public static void shutDown(ExecutorService executorService) {
        if (!executorService.isShutdown()) {
            executorService.shutdown();
        }
    }
}
