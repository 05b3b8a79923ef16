// Stand-in for the maker's Trantor socket library (absent from the sources): the library's thread pools: one shared pool, one single thread per name.
package com.nd.sdp.trantor.core.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {
    private static final ThreadPools INSTANCE = new ThreadPools();

    private final ExecutorService defaultExecutor =
            Executors.newCachedThreadPool(new NamedThreadFactory("trantor-default", Thread.NORM_PRIORITY));
    private final Map<String, ExecutorService> executors = new HashMap<>();

    public static ThreadPools getInstance() {
        return INSTANCE;
    }

    public ExecutorService getDefaultExecutor() {
        return defaultExecutor;
    }

    public ExecutorService getExecutor() {
        return defaultExecutor;
    }

    public ExecutorService getNamedExecutor(String name) {
        return getExecutor(name);
    }

    /** One single-thread executor per name, shared by its callers, so their tasks run in order. */
    public synchronized ExecutorService getExecutor(String name) {
        ExecutorService executor = executors.get(name);
        if (executor == null || executor.isShutdown()) {
            executor = newExecutor(name);
            executors.put(name, executor);
        }
        return executor;
    }

    /** A new single-thread executor that the caller owns. */
    public ExecutorService newExecutor(String name) {
        return Executors.newSingleThreadExecutor(new NamedThreadFactory(name, Thread.NORM_PRIORITY));
    }
}
