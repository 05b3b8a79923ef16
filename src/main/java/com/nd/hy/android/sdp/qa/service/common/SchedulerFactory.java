/*
 * Keeps one RxJava Scheduler wrapping the ExecutorPools io executor, built when the class loads;
 * getIoScheduler hands every caller that same instance, and the private constructor blocks
 * instantiation.
 */
package com.nd.hy.android.sdp.qa.service.common;

import com.velsavan.android.executor.pool.util.ExecutorPools;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Rx调度器工厂
 */

public class SchedulerFactory {

    /**
     * 线程池最大线程数量
     */
    private static final int MAX_THREAD_NUM = 3;

    private static Scheduler sIoScheduler = Schedulers.from(ExecutorPools.io());

    private SchedulerFactory() {

    }


    /**
     * 获取io线程池调度器
     */
    public static Scheduler getIoScheduler() {

        return sIoScheduler;
    }
}
