// Stand-in for the my-study module's scheduler factory (request.common, absent from the sources): the IO scheduler
// its requests and cache reads run on.
package com.nd.hy.android.elearning.mystudy.request.common;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class SchedulerFactory {

    private SchedulerFactory() {
    }

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }
}
