package com.nd.android.weiboui;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * The background task of the posting service and the list pages: ProgressAsyncTask (context,
 * parallel execution) with the failure a task keeps for its result on the main thread.
 */
public abstract class AsyncTaskHelper<Params, Progress, Result> extends ProgressAsyncTask<Params, Progress, Result> {

    /** the failure of the server call, shown when the task ends */
    protected DaoException exception;

    /** the tag the task's statistics events are recorded under */
    protected String statTag = getClass().getSimpleName();

    public AsyncTaskHelper(Context context) {
        super(context);
    }

    /** runs the task on the thread pool, beside the others */
    public static <Params, Progress, Result> void execute(AsyncTask<Params, Progress, Result> task, Params... params) {
        executeTask(task, params);
    }
}
