package com.nd.hy.elearnig.certificate.sdk.request.common;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The scheduler the certificate pages run their requests on.
 */
public class SchedulerFactory {

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }
}
