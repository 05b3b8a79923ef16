// Stand-in for the cloud album SDK's task runner (com.nd.module_cloudalbum.sdk.util): runs a job on a
// pooled background thread.
package com.nd.module_cloudalbum.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundTaskRunner {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private BackgroundTaskRunner() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
