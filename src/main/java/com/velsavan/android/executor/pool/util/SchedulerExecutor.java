/*
 * Runs IO tasks on an RxJava io worker or on a lazily built cached thread pool, chosen on each
 * call by SupportUtils.hasUseRxJava().
 */
package com.velsavan.android.executor.pool.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * IO 任务的执行器：有 RxJava 时交给 Schedulers.io()，与应用的 IO 调度共用线程；没有时用自己的缓存线程池。
 */
class SchedulerExecutor implements Executor {

    private ExecutorService mFallback;

    @Override
    public void execute(final Runnable command) {
        if (SupportUtils.hasUseRxJava()) {
            // A fresh worker serves each command, and unsubscribing it in finally releases it even
            // when the command throws.
            final Scheduler.Worker worker = Schedulers.io().createWorker();
            worker.schedule(new Action0() {
                @Override
                public void call() {
                    try {
                        command.run();
                    } finally {
                        worker.unsubscribe();
                    }
                }
            });
        } else {
            fallback().execute(command);
        }
    }

    /**
     * Synchronized so the pool is created once, on its first use.
     */
    private synchronized ExecutorService fallback() {
        if (mFallback == null) {
            mFallback = Executors.newCachedThreadPool(ExecutorPools.createFactory("IO"));
        }
        return mFallback;
    }
}
