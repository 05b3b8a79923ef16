// Stand-in for the box-message parser's background executor (com.nd.android.sdp.im.boxparser.library.utils),
// absent from the sources: the scheduler its text rendering runs on.
package com.nd.android.sdp.im.boxparser.library.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class ExecutorUtils {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Scheduler SCHEDULER = Schedulers.from(EXECUTOR);

    private ExecutorUtils() {
    }

    public static Scheduler getScheduler() {
        return SCHEDULER;
    }
}
