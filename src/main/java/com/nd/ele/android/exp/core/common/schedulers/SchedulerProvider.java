/*
 * Process-wide provider backed by RxJava's standard computation and io pools and by the Android
 * main thread scheduler.
 */
package com.nd.ele.android.exp.core.common.schedulers;

import android.support.annotation.NonNull;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 运行时的线程调度：io 线程取数，主线程显示
 */
public class SchedulerProvider implements BaseSchedulerProvider {

    /**
     * Created lazily on the first getInstance call and never replaced afterwards.
     */
    private static SchedulerProvider INSTANCE;

    private SchedulerProvider() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance; every later call
     * returns that same object.
     */
    public static synchronized SchedulerProvider getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SchedulerProvider();
        }
        return INSTANCE;
    }

    @Override
    @NonNull
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    @NonNull
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    @NonNull
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
