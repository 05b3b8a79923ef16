/*
 * Holds one process-wide cached thread pool for IO work; threads are reused when idle and created
 * on demand.
 */
package com.nd.sdp.star.starmodule.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 星辰模块共用的线程池：IO_EXECUTOR 做读写数据库、文件等 IO 工作
 */
public final class Social2ExecutorsHelper {

    public static final ExecutorService IO_EXECUTOR = Executors.newCachedThreadPool();

    private Social2ExecutorsHelper() {
    }
}
