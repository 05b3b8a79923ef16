/*
 * Holds process-wide executors, each created once when the class loads and handed out by a static
 * accessor: io, a fixed computation pool, a four-thread background pool, and ui. The two fixed
 * pools take their threads from a PoolThreadFactory labelled with the name passed to
 * createFactory.
 */
package com.velsavan.android.executor.pool.util;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.executor.pool.provider.MainThreadExecutor;
import com.velsavan.android.executor.pool.provider.PoolThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ExecutorPools {
    /**
     * Twice the processor count plus one, capped at 8: 2 cores gives 5, 3 gives 7, and 4 or more
     * gives 8.
     */
    private static final int CORE_NUM = Math.min(8, (Runtime.getRuntime().availableProcessors() << 1) + 1);
    private static final Executor EXECUTOR_IO = new SchedulerExecutor();
    private static final Executor EXECUTOR_COMPUTATION = Executors.newFixedThreadPool(CORE_NUM, createFactory("COMPUTATION"));
    private static final Executor EXECUTOR_MAIN_THREAD = new MainThreadExecutor();
    private static final Executor EXECUTOR_BACKGROUND_TASK = Executors.newFixedThreadPool(4, createFactory("BG_TASKS"));

    public ExecutorPools() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Executor io() {
        return EXECUTOR_IO;
    }

    public static Executor task() {
        return EXECUTOR_BACKGROUND_TASK;
    }

    public static Executor computation() {
        return EXECUTOR_COMPUTATION;
    }

    public static Executor ui() {
        return EXECUTOR_MAIN_THREAD;
    }


    static ThreadFactory createFactory(@NonNull final String name) {
        return new PoolThreadFactory(name);
    }

}
