package com.nd.android.weiboui;

import android.os.AsyncTask;

/**
 * Runs a task on the thread pool, beside the others (ProgressAsyncTask.executeTask).
 */
public final class TaskExecutor {

    private TaskExecutor() {
    }

    public static <Params, Progress, Result> void execute(AsyncTask<Params, Progress, Result> task, Params... params) {
        ProgressAsyncTask.executeTask(task, params);
    }
}
