// Stand-in for the cloud album SDK's background executor (com.nd.module_cloudalbum.sdk.util): runs short
// jobs such as cache clearing off the calling thread, one after another.
package com.nd.module_cloudalbum.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private AsyncExecutor() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
