/*
 * Two static pools are created when the class loads. Each is exposed both as an ExecutorService
 * and as an Rx Scheduler wrapping that same executor, so direct submissions and Rx work share the
 * same threads.
 */
package com.nd.apm.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * APM 的后台线程：一个单线程池（按序执行）和一个多线程池。
 */
public final class RxSchedulers {

    /**
     * One thread runs tasks strictly in the order they are submitted.
     */
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor(factory("apm-single"));
    /**
     * At most three tasks run at once.
     */
    private static final ExecutorService MULTI = Executors.newFixedThreadPool(3, factory("apm-multi"));
    private static final Scheduler SINGLE_SCHEDULER = Schedulers.from(SINGLE);
    private static final Scheduler MULTI_SCHEDULER = Schedulers.from(MULTI);

    private RxSchedulers() {
    }

    public static ExecutorService getSingleExecutorService() {
        return SINGLE;
    }

    public static ExecutorService getMultiExecutorService() {
        return MULTI;
    }

    public static Scheduler getSingleSchedulers() {
        return SINGLE_SCHEDULER;
    }

    public static Scheduler getMultiSchedulers() {
        return MULTI_SCHEDULER;
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Threads are named "apm-single-1", "apm-multi-1", "apm-multi-2" and so on, each
                // factory keeping its own counter; as daemon threads they do not keep the process
                // from exiting.
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }
}
