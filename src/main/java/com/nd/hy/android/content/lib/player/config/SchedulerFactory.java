/*
 * Gives callers the SchedulerCompat I/O scheduler for Rx work in one place.
 */
package com.nd.hy.android.content.lib.player.config;

import com.velsavan.android.executor.pool.rx.SchedulerCompat;

import rx.Scheduler;

public class SchedulerFactory {
    public static Scheduler getIoScheduler(){
        return SchedulerCompat.io();
    }
}
