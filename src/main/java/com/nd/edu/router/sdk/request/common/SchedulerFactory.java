/*
 * Exposes SchedulerCompat's IO scheduler through a static method; instances hold no state.
 */
package com.nd.edu.router.sdk.request.common;

import com.velsavan.android.executor.pool.rx.SchedulerCompat;

import rx.Scheduler;

public class SchedulerFactory {

    public SchedulerFactory() {
    }

    public static Scheduler getIoScheduler() {
        return SchedulerCompat.io();
    }
}
