/*
 * Supplies the shared IO scheduler from SchedulerCompat for slow work; the private constructor
 * keeps this class static-only.
 */
package com.nd.hy.android.share.request.common;

import com.velsavan.android.executor.pool.rx.SchedulerCompat;

import rx.Scheduler;

public class SchedulerFactory {
    private SchedulerFactory() {
    }

    /**
     * IO 线程池, 耗时操作使用.
     */
    public static Scheduler getIoScheduler()
    {
        return SchedulerCompat.io();
    }

}
