// Stand-in for the maker's support library, written from its callers.
package com.nd.sdp.android.support;

import android.os.AsyncTask;

/**
 * 在线程池上并行执行 AsyncTask
 */
public final class AsyncTaskCompat {

    private AsyncTaskCompat() {
    }

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeParallel(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        if (task == null) {
            throw new IllegalArgumentException("task can not be null");
        }
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
