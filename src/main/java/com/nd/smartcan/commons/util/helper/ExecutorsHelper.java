/*
 * Singleton with two shared executors: a fixed pool of four threads, so at most four network tasks
 * run at once and the rest wait in its queue, and a cached pool that grows as needed for other
 * work.
 */
package com.nd.smartcan.commons.util.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 公共线程池
 */
public final class ExecutorsHelper {

    private static final ExecutorsHelper INSTANCE = new ExecutorsHelper();

    private final ExecutorService mNetworkExecutor = Executors.newFixedThreadPool(4);
    private final ExecutorService mCommonExecutor = Executors.newCachedThreadPool();

    private ExecutorsHelper() {
    }

    public static ExecutorsHelper instance() {
        return INSTANCE;
    }

    /**
     * 网络请求用的线程池
     */
    public ExecutorService getNetworkExecutor() {
        return mNetworkExecutor;
    }

    /**
     * 一般后台任务用的线程池
     */
    public ExecutorService getCommonExecutor() {
        return mCommonExecutor;
    }
}
