/*
 * Builds the default executor: a fixed pool of daemon threads named apf-pool-1, apf-pool-2 and so
 * on, with the given priority and a FIFO or LIFO task queue.
 */
package com.nd.smartcan.appfactory.utils;

import com.nd.smartcan.appfactory.keying.QueueProcessingType;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * AppFactoryConfig 的默认值
 */
public final class DefaultConfigurationFactory {

    private DefaultConfigurationFactory() {
    }

    /**
     * 固定大小的线程池；LIFO 时后提交的任务先执行
     */
    public static Executor createExecutor(int threadPoolSize, final int threadPriority, QueueProcessingType tasksProcessingType) {
        boolean lifo = tasksProcessingType == QueueProcessingType.LIFO;
        // For LIFO, offer is redirected to offerFirst while workers take from the head, so tasks
        // A, B, C queued while the pool is busy run C, B, A.
        BlockingQueue<Runnable> taskQueue = lifo ? new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable runnable) {
                return super.offerFirst(runnable);
            }
        } : new LinkedBlockingQueue<Runnable>();
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "apf-pool-" + count.incrementAndGet());
                t.setDaemon(true);
                t.setPriority(threadPriority);
                return t;
            }
        };
        // Core and maximum sizes are equal and the queue is unbounded, so at most threadPoolSize
        // threads exist and extra tasks wait.
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, taskQueue, factory);
    }
}
