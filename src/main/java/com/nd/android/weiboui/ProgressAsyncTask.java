/*
 * Base for background tasks that can show a modal progress dialog while running and that record
 * when execution began. Only the constructors taking a hint string or resource id build the
 * dialog, and only when the context resolves to an activity that is not finishing. onPreExecute
 * stamps startTimeMillis and shows the dialog, and onPostExecute dismisses it, so subclasses
 * overriding onPostExecute must call super to close it. executeTask starts any task on the shared
 * thread pool.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import com.nd.android.weiboui.utils.weibo.WeiboEventLogger;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.frame.exception.DaoException;

public abstract class ProgressAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    protected StringBuilder logBuilder = null;
    protected Context context;
    protected int pageSize = 20;
    protected long maxId;
    /**
     * Read when a key arrives, so it may be set after construction. When true, Back cancels the
     * task and closes the dialog.
     */
    protected boolean cancelOnBack = false;
    protected long startTimeMillis;
    protected String waitHint;
    protected ProgressDialog progressDialog;
    protected DaoException lastException;

    public ProgressAsyncTask(Context ctx) {
        this.context = ctx;
    }

    public ProgressAsyncTask(Context ctx, long maxId) {
        this.context = ctx;
        this.maxId = maxId;
    }

    public ProgressAsyncTask(Context ctx, String waitHintStr) {
        this.context = ctx;
        this.waitHint = waitHintStr;
        initProgressDialog();
    }

    public ProgressAsyncTask(Context ctx, int waitHintResId) {
        // Resolves the string through ctx, so ctx must not be null here.
        this(ctx, ctx.getString(waitHintResId));
    }

    private void initProgressDialog() {
        if (progressDialog == null && canShowDialog(context)) {
            progressDialog = new ProgressDialog(context);
            // Outside taps do nothing, and Back is handled only by the key listener below.
            progressDialog.setCancelable(false);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Search and Back are always consumed; other keys fall through to default
                    // handling.
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_SEARCH:
                            return true;
                        case KeyEvent.KEYCODE_BACK:
                            if (cancelOnBack) {
                                cancel(true);
                                dismissProgress();
                            }

                            return true;
                    }
                    return false;
                }
            });

            progressDialog.setMessage(waitHint);
        }

    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        dismissProgress();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        startTimeMillis = WeiboEventLogger.getTimestamp();
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    private static boolean canShowDialog(Context c) {
        Activity activity = StyleUtils.contextWrapperToActivity(c);
        if (activity != null && !activity.isFinishing()) {
            return true;
        }
        return false;
    }

    protected boolean isUnlimited() {
        // A maxId of Long.MAX_VALUE is the only value treated as unlimited.
        return maxId == Long.MAX_VALUE;
    }

    public static <Params, Progress, Result> void executeTask(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        // Uses the thread pool instead of the default serial executor, so tasks started this way
        // may run in parallel.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

}
