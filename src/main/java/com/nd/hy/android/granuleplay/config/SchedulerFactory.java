/*
 * Returns the I/O Scheduler supplied by SchedulerCompat for background work.
 */
package com.nd.hy.android.granuleplay.config;

import com.velsavan.android.executor.pool.rx.SchedulerCompat;

import rx.Scheduler;

public class SchedulerFactory {
    public static Scheduler getIoScheduler() {
        return SchedulerCompat.io();
    }
}
