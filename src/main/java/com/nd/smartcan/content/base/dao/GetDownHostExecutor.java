package com.nd.smartcan.content.base.dao;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs the background host lookups of GetDownHostDao, one lock a host key so a key is loaded by
 * one task at a time.
 */
public final class GetDownHostExecutor {

    private static final int THREAD_COUNT = 2;
    private static final GetDownHostExecutor INSTANCE = new GetDownHostExecutor();

    Executor taskExecutor;
    private final Map<String, ReentrantLock> locks = new WeakHashMap<String, ReentrantLock>();

    private GetDownHostExecutor() {
    }

    public static GetDownHostExecutor getInstance() {
        return INSTANCE;
    }

    synchronized void initExecutorsIfNeed() {
        if (taskExecutor == null) {
            taskExecutor = Executors.newFixedThreadPool(THREAD_COUNT);
        }
    }

    synchronized ReentrantLock getLockForKey(String key) {
        ReentrantLock lock = locks.get(key);
        if (lock == null) {
            lock = new ReentrantLock();
            locks.put(key, lock);
        }
        return lock;
    }
}
