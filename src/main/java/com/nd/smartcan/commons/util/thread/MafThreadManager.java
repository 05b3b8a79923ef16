/*
 * Shares one cached thread pool for background work through an eagerly built singleton. Idle
 * threads are reused, new threads are created without a limit, and each submitted task returns its
 * Future.
 */
package com.nd.smartcan.commons.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 框架公共的后台线程池
 */
public final class MafThreadManager {

    private static final MafThreadManager INSTANCE = new MafThreadManager();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private MafThreadManager() {
    }

    public static MafThreadManager instance() {
        return INSTANCE;
    }

    public Future<?> submit(Runnable task) {
        return mExecutor.submit(task);
    }
}
