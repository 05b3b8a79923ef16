/*
 * Lazily created singleton that hands out ThreadPoolExecutor instances. The getFixedThreadPool,
 * getCachedThreadPool and getThreadPool overloads all pass into the seven-argument synchronized
 * getThreadPool. That method validates its arguments and charges each pool's core size against a
 * running total capped at 100, returning null when a request would exceed the cap; pools with zero
 * core threads are never charged. The running total only grows, because nothing in the class
 * decrements it. getDefaultFixedThreadPool and getDefaultCachedThreadPool each create one pool on
 * first use and return that same pool afterwards, without touching the total. getMAFOnlyThreadPool
 * skips the total and returns a pool only when the caller class's package name contains one of the
 * listed package names, and null otherwise.
 */
package com.nd.smartcan.thread;

import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池管理类.<br/>
 * 根据业务需求,获取不同的线程池类型.<br/>
 */
public final class MAFThreadPoolExecutor {

    private static final String TAG = MAFThreadPoolExecutor.class.getSimpleName();
    /**
     * volatile makes the double-checked locking in instance() publish a fully constructed object
     * to other threads.
     */
    private volatile static MAFThreadPoolExecutor mManager;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamped to the range 2 to 4. With 1 CPU, min(0, 4) = 0 and max(2, 0) = 2; with 4 CPUs the
     * result is 3; with 8 CPUs, min(7, 4) gives 4.
     */
    private static final int DEFAULT_CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * The cap on the summed core sizes of all pools created through getThreadPool.
     */
    private static final int DEFAULT_TOTAL_CORE_POOL_SIZE = 100;
    /**
     * Starts at 0 and is read and written only inside the synchronized getThreadPool, so
     * concurrent requests cannot both pass the same check.
     */
    private int mTotalCorePoolSize;
    /**
     * Used only by the default cached pool; the other cached overloads pass a literal 60 seconds.
     */
    private static final long DEFAULT_KEEP_ALIVE_TIME = 60L;
    /**
     * Created on first request under the method lock and then returned for every later call.
     */
    private ExecutorService mDefaultFixedThreadPool;
    private ExecutorService mDefaultCachedThreadPool;

    /**
     * Matched with contains, so any package whose name includes one of these strings, including
     * subpackages, qualifies for getMAFOnlyThreadPool.
     */
    private static final String PACKAGE_NAME_MAF_CORE = "com.nd.smartcan.core";
    private static final String PACKAGE_NAME_MAF_DATACOLLECTION = "com.nd.android.smartcan.datacollection";
    private static final String PACKAGE_NAME_MAF_DATALAYER = "com.nd.smartcan.datalayer";
    private static final String PACKAGE_NAME_MAF_DATATRANSFER = "com.nd.smartcan.datatransfer";
    private static final String PACKAGE_NAME_MAF_FRAME = "com.nd.smartcan.frame";
    private static final String PACKAGE_NAME_MAF_NETWORK = "com.nd.android.smartcan.network";
    private static final String PACKAGE_NAME_MAF_UI = "com.nd.smartcan.frame.view";
    private static final String PACKAGE_NAME_MAF_UTILS = "com.nd.smartcan.commons";
    private static final String PACKAGE_NAME_MAF_THREAD = "com.nd.smartcan.thread";
    private static final String PACKAGE_NAME_APF = "com.nd.smartcan.appfactory";

    private MAFThreadPoolExecutor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取该管理类的单例对象
     * @return  {@link MAFThreadPoolExecutor}
     */
    public static MAFThreadPoolExecutor instance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances.
        if (mManager == null) {
            synchronized (MAFThreadPoolExecutor.class) {
                if (mManager == null) {
                    mManager = new MAFThreadPoolExecutor();
                }
            }
        }

        return mManager;
    }

    /**
     * 获取固定数量的线程池
     * @param nThreads  线程数
     * @return          {@link ExecutorService}
     */
    public @Nullable ExecutorService getFixedThreadPool(int nThreads) {
        // Core and maximum are both nThreads, and the queue is unbounded, so extra tasks wait
        // instead of adding threads. nThreads counts against the 100 budget, so this returns null
        // when over it, and nThreads of 0 or less throws IllegalArgumentException.
        return getThreadPool(nThreads, nThreads, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * 获取固定数量的线程池
     * @param nThreads        线程数
     * @param threadFactory   线程工厂
     * @return                {@link ExecutorService}
     */
    public @Nullable ExecutorService getFixedThreadPool(int nThreads, ThreadFactory threadFactory) {
        // Same as the single-argument form but with the caller's factory. A null factory throws
        // NullPointerException.
        return getThreadPool(nThreads, nThreads, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
    }

    /**
     * 获取缓存型线程池
     *
     * @return  {@link ExecutorService}
     */
    public ExecutorService getCachedThreadPool() {
        // A core size of 0 bypasses the budget, so this never returns null. The SynchronousQueue
        // hands each task straight to a thread and starts a new one when none is idle; idle
        // threads end after 60 seconds.
        return getThreadPool(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    }

    /**
     * 获取缓存型线程池
     *
     * @param threadFactory   线程工厂
     * @return                {@link ExecutorService}
     */
    public ExecutorService getCachedThreadPool(ThreadFactory threadFactory) {
        // Same as the no-argument form but with the caller's factory.
        return getThreadPool(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadFactory);
    }

    /**
     * 获取自定义线程池
     *
     * @param corePoolSize    核心线程池大小
     *                        <ul>
     *                        <li>代表保持活动的线程数。
     *                        <li>在创建线程池后，默认情况下，当有请求任务之后，就会安排一个线程去执行，直到线程池中的线程数达到该参数规定的大小时。
     *                        <li>如果需要提前创建（<b><i>预热</i></b>）线程，请使用{@link ThreadPoolExecutor#prestartCoreThread()}或{@link ThreadPoolExecutor#prestartAllCoreThreads()}。
     *                        </ul>
     * @param maximumPoolSize 线程池最大容纳线程数。
     * @param keepAliveTime   存活时间。线程池中线程数超过核心线程数时，该参数才起作用。
     * @param unit            时间单位。时间单位。
     * @param workQueue       任务等待队列。
     * @return                {@link ExecutorService}
     */
    public @Nullable ExecutorService getThreadPool(int corePoolSize,
                                                   int maximumPoolSize,
                                                   long keepAliveTime,
                                                   TimeUnit unit,
                                                   BlockingQueue<Runnable> workQueue) {
        // Fills in a new MAFDefaultThreadFactory, which takes the next pool number for thread
        // names, and AbortPolicy, which throws RejectedExecutionException when a task cannot be
        // accepted.
        return getThreadPool(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new MAFDefaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * 获取自定义线程池
     *
     * @param corePoolSize    核心线程池大小
     *                        <ul>
     *                        <li>代表保持活动的线程数。
     *                        <li>在创建线程池后，默认情况下，当有请求任务之后，就会安排一个线程去执行，直到线程池中的线程数达到该参数规定的大小时。
     *                        <li>如果需要提前创建（<b><i>预热</i></b>）线程，请使用{@link ThreadPoolExecutor#prestartCoreThread()}或{@link ThreadPoolExecutor#prestartAllCoreThreads()}。
     *                        </ul>
     * @param maximumPoolSize 线程池最大容纳线程数。
     * @param keepAliveTime   存活时间。线程池中线程数超过核心线程数时，该参数才起作用。
     * @param unit            时间单位。时间单位。
     * @param workQueue       任务等待队列。
     * @param threadFactory   线程工厂
     * @return                {@link ExecutorService}
     */
    public @Nullable ExecutorService getThreadPool(int corePoolSize,
                                                   int maximumPoolSize,
                                                   long keepAliveTime,
                                                   TimeUnit unit,
                                                   BlockingQueue<Runnable> workQueue,
                                                   ThreadFactory threadFactory) {
        // Fills in AbortPolicy as the rejection handler.
        return getThreadPool(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * 获取自定义线程池
     *
     * @param corePoolSize    核心线程池大小
     *                        <ul>
     *                        <li>代表保持活动的线程数。
     *                        <li>在创建线程池后，默认情况下，当有请求任务之后，就会安排一个线程去执行，直到线程池中的线程数达到该参数规定的大小时。
     *                        <li>如果需要提前创建（<b><i>预热</i></b>）线程，请使用{@link ThreadPoolExecutor#prestartCoreThread()}或{@link ThreadPoolExecutor#prestartAllCoreThreads()}。
     *                        </ul>
     * @param maximumPoolSize 线程池最大容纳线程数。
     * @param keepAliveTime   存活时间。线程池中线程数超过核心线程数时，该参数才起作用。
     * @param unit            时间单位。时间单位。
     * @param workQueue       任务等待队列。
     * @param handler         异常处理器
     * @return                {@link ExecutorService}
     */
    public @Nullable ExecutorService getThreadPool(int corePoolSize,
                                                   int maximumPoolSize,
                                                   long keepAliveTime,
                                                   TimeUnit unit,
                                                   BlockingQueue<Runnable> workQueue,
                                                   RejectedExecutionHandler handler) {
        // Fills in a new MAFDefaultThreadFactory for naming threads.
        return getThreadPool(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new MAFDefaultThreadFactory(), handler);
    }

    /**
     * 获取自定义线程池
     *
     * @param corePoolSize    核心线程池大小
     *                        <ul>
     *                        <li>代表保持活动的线程数。
     *                        <li>在创建线程池后，默认情况下，当有请求任务之后，就会安排一个线程去执行，直到线程池中的线程数达到该参数规定的大小时。
     *                        <li>如果需要提前创建（<b><i>预热</i></b>）线程，请使用{@link ThreadPoolExecutor#prestartCoreThread()}或{@link ThreadPoolExecutor#prestartAllCoreThreads()}。
     *                        </ul>
     * @param maximumPoolSize 线程池最大容纳线程数。
     * @param keepAliveTime   存活时间。线程池中线程数超过核心线程数时，该参数才起作用。
     * @param unit            时间单位。时间单位。
     * @param workQueue       任务等待队列。
     * @param threadFactory   线程工厂
     * @param handler         异常处理器
     * @return                {@link ExecutorService}
     */
    public synchronized @Nullable ExecutorService getThreadPool(int corePoolSize,
                                                   int maximumPoolSize,
                                                   long keepAliveTime,
                                                   TimeUnit unit,
                                                   BlockingQueue<Runnable> workQueue,
                                                   ThreadFactory threadFactory,
                                                   RejectedExecutionHandler handler) {

        // These are the limits ThreadPoolExecutor itself enforces. Checking them first means a bad
        // request throws before the core-thread budget is charged.
        if (corePoolSize < 0 || maximumPoolSize <= 0 || maximumPoolSize < corePoolSize || keepAliveTime < 0L)
            throw new IllegalArgumentException();

        // The unit argument is not checked here.
        if (workQueue == null || threadFactory == null || handler == null)
            throw new NullPointerException();

        ThreadPoolExecutor threadPoolExecutor = null;
        // Zero-core pools keep no permanent threads and are left out of the budget.
        if (corePoolSize == 0) {
            threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        } else if (mTotalCorePoolSize + corePoolSize <= DEFAULT_TOTAL_CORE_POOL_SIZE) {
            // Example: with 96 already charged, a request for 4 gives 100 ≤ 100 and is accepted,
            // leaving 100. A later request for 1 gives 101 and falls through to null.
            mTotalCorePoolSize += corePoolSize;
            threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        } else {
            // The caller receives null and must check for it, which the @Nullable return type
            // signals.
            Log.w(TAG, "总核心线程数已达到上限，不再创建新的线程池对象");
        }

        return threadPoolExecutor;
    }

    /**
     * 使用默认规则的获取固定数量的线程池
     *
     * @return {@link ExecutorService}
     */
    public synchronized ExecutorService getDefaultFixedThreadPool() {
        // Not charged to the budget. It has between 2 and 4 threads, an unbounded queue, and
        // ThreadPoolExecutor's own default thread factory and rejection policy. Being
        // synchronized, concurrent first calls create only one pool.
        if (mDefaultFixedThreadPool == null) {
            mDefaultFixedThreadPool = new ThreadPoolExecutor(DEFAULT_CORE_POOL_SIZE, DEFAULT_CORE_POOL_SIZE,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        return mDefaultFixedThreadPool;
    }

    /**
     * 使用默认规则获取缓存型线程池
     *
     * @return {@link ExecutorService}
     */
    public synchronized ExecutorService getDefaultCachedThreadPool() {
        if (mDefaultCachedThreadPool == null) {
            // Not charged to the budget. Unlike the default fixed pool, it names its threads
            // through MAFDefaultThreadFactory.
            mDefaultCachedThreadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    DEFAULT_KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new MAFDefaultThreadFactory());
        }
        return mDefaultCachedThreadPool;
    }

    /**
     * 供MAF库Core包 & APF，获取MAF专用自定义线程池
     *
     * @param c               调用者Class对象
     * @param corePoolSize    核心线程池大小
     *                        <ul>
     *                        <li>代表保持活动的线程数。
     *                        <li>在创建线程池后，默认情况下，当有请求任务之后，就会安排一个线程去执行，直到线程池中的线程数达到该参数规定的大小时。
     *                        <li>如果需要提前创建（<b><i>预热</i></b>）线程，请使用{@link ThreadPoolExecutor#prestartCoreThread()}或{@link ThreadPoolExecutor#prestartAllCoreThreads()}。
     *                        </ul>
     * @param maximumPoolSize 线程池最大容纳线程数。
     * @param keepAliveTime   存活时间。线程池中线程数超过核心线程数时，该参数才起作用。
     * @param unit            时间单位。时间单位。
     * @param workQueue       任务等待队列。
     * @return                {@link ExecutorService}
     */
    public ExecutorService getMAFOnlyThreadPool(Class c,
                                                int corePoolSize,
                                                int maximumPoolSize,
                                                long keepAliveTime,
                                                TimeUnit unit,
                                                BlockingQueue<Runnable> workQueue) {
        // Fills in a new MAFDefaultThreadFactory and AbortPolicy.
        return getMAFOnlyThreadPool(c, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new MAFDefaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * 供MAF库Core包 & APF，获取MAF专用自定义线程池
     *
     * @param c               调用者Class对象
     * @param corePoolSize    核心线程池大小
     *                        <ul>
     *                        <li>代表保持活动的线程数。
     *                        <li>在创建线程池后，默认情况下，当有请求任务之后，就会安排一个线程去执行，直到线程池中的线程数达到该参数规定的大小时。
     *                        <li>如果需要提前创建（<b><i>预热</i></b>）线程，请使用{@link ThreadPoolExecutor#prestartCoreThread()}或{@link ThreadPoolExecutor#prestartAllCoreThreads()}。
     *                        </ul>
     * @param maximumPoolSize 线程池最大容纳线程数。
     * @param keepAliveTime   存活时间。线程池中线程数超过核心线程数时，该参数才起作用。
     * @param unit            时间单位。时间单位。
     * @param workQueue       任务等待队列。
     * @param threadFactory   线程工厂
     * @return                {@link ExecutorService}
     */
    public ExecutorService getMAFOnlyThreadPool(Class c,
                                                int corePoolSize,
                                                int maximumPoolSize,
                                                long keepAliveTime,
                                                TimeUnit unit,
                                                BlockingQueue<Runnable> workQueue,
                                                ThreadFactory threadFactory) {
        // Fills in AbortPolicy as the rejection handler.
        return getMAFOnlyThreadPool(c, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * 供MAF库Core包 & APF，获取MAF专用自定义线程池
     *
     * @param c               调用者Class对象
     * @param corePoolSize    核心线程池大小
     *                        <ul>
     *                        <li>代表保持活动的线程数。
     *                        <li>在创建线程池后，默认情况下，当有请求任务之后，就会安排一个线程去执行，直到线程池中的线程数达到该参数规定的大小时。
     *                        <li>如果需要提前创建（<b><i>预热</i></b>）线程，请使用{@link ThreadPoolExecutor#prestartCoreThread()}或{@link ThreadPoolExecutor#prestartAllCoreThreads()}。
     *                        </ul>
     * @param maximumPoolSize 线程池最大容纳线程数。
     * @param keepAliveTime   存活时间。线程池中线程数超过核心线程数时，该参数才起作用。
     * @param unit            时间单位。时间单位。
     * @param workQueue       任务等待队列。
     * @param handler         异常处理器
     * @return                {@link ExecutorService}
     */
    public ExecutorService getMAFOnlyThreadPool(Class c,
                                                int corePoolSize,
                                                int maximumPoolSize,
                                                long keepAliveTime,
                                                TimeUnit unit,
                                                BlockingQueue<Runnable> workQueue,
                                                RejectedExecutionHandler handler) {

        // Fills in a new MAFDefaultThreadFactory for naming threads.
        return getMAFOnlyThreadPool(c, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new MAFDefaultThreadFactory(), handler);
    }

    /**
     * 供MAF库Core包 & APF，获取MAF专用自定义线程池<br/>
     * 提供给MAF内部及APF使用的线程池。
     *
     * @param c               调用者Class对象
     * @param corePoolSize    核心线程池大小
     *                        <ul>
     *                        <li>代表保持活动的线程数。
     *                        <li>在创建线程池后，默认情况下，当有请求任务之后，就会安排一个线程去执行，直到线程池中的线程数达到该参数规定的大小时。
     *                        <li>如果需要提前创建（<b><i>预热</i></b>）线程，请使用{@link ThreadPoolExecutor#prestartCoreThread()}或{@link ThreadPoolExecutor#prestartAllCoreThreads()}。
     *                        </ul>
     * @param maximumPoolSize 线程池最大容纳线程数。
     * @param keepAliveTime   存活时间。线程池中线程数超过核心线程数时，该参数才起作用。
     * @param unit            时间单位。时间单位。
     * @param workQueue       任务等待队列。
     * @param threadFactory   线程工厂
     * @param handler         异常处理器
     * @return                {@link ExecutorService}
     */
    public ExecutorService getMAFOnlyThreadPool(Class c,
                                                int corePoolSize,
                                                int maximumPoolSize,
                                                long keepAliveTime,
                                                TimeUnit unit,
                                                BlockingQueue<Runnable> workQueue,
                                                ThreadFactory threadFactory,
                                                RejectedExecutionHandler handler) {

        // Uses the same limits as getThreadPool, and additionally requires a non-null caller
        // class.
        if (corePoolSize < 0 || maximumPoolSize <= 0 || maximumPoolSize < corePoolSize || keepAliveTime < 0L)
            throw new IllegalArgumentException();

        if (workQueue == null || threadFactory == null || handler == null || c == null)
            throw new NullPointerException();

        String packageName = c.getPackage().getName();
        // Example: a class in com.nd.smartcan.core.http matches the core entry and receives a
        // pool, while a class in com.example matches nothing and gets null.
        if (packageName.contains(PACKAGE_NAME_MAF_DATACOLLECTION)
                || packageName.contains(PACKAGE_NAME_MAF_DATATRANSFER)
                || packageName.contains(PACKAGE_NAME_MAF_CORE)
                || packageName.contains(PACKAGE_NAME_MAF_DATALAYER)
                || packageName.contains(PACKAGE_NAME_MAF_FRAME)
                || packageName.contains(PACKAGE_NAME_MAF_NETWORK)
                || packageName.contains(PACKAGE_NAME_MAF_UI)
                || packageName.contains(PACKAGE_NAME_MAF_UTILS)
                || packageName.contains(PACKAGE_NAME_MAF_THREAD)
                || packageName.contains(PACKAGE_NAME_APF)) {
            // This pool is not counted in mTotalCorePoolSize. The method touches no shared field,
            // so it needs no lock.
            return new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        }

        // Callers outside the listed packages must handle null.
        return null;
    }

    /**
     * 默认线程工厂类
     */
    private static class MAFDefaultThreadFactory implements ThreadFactory {

        /**
         * Static, so the number is shared by every factory instance: the first factory uses
         * "maf-pool-1-thread-" and the second "maf-pool-2-thread-".
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        /**
         * Fixed at factory creation from the creating thread, or from the SecurityManager when one
         * is installed.
         */
        private final ThreadGroup group;
        /**
         * Counts per factory, so its threads are named maf-pool-N-thread-1, -2 and so on.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        MAFDefaultThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = "maf-pool-" + poolNumber.getAndIncrement() + "-thread-";
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the choice to the VM.
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0L);
            // A new thread inherits daemon status and priority from the thread calling newThread.
            // Resetting both keeps pool threads non-daemon at normal priority no matter which
            // thread triggered their creation.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
}
