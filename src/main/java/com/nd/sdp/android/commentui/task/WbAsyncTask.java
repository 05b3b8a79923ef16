/*
 * An AsyncTask base class that can show a blocking progress dialog while the task runs. Only the
 * constructors that take a hint string or string resource create the dialog. onPreExecute shows it
 * and onPostExecute dismisses it. The back key cancels the task only when mIsCanCancel is set. A
 * maxId cursor lets subclasses tell a pull-to-refresh (Long.MAX_VALUE) from a page load, and a
 * static helper runs tasks on the thread pool executor.
 */
package com.nd.sdp.android.commentui.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public abstract class WbAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    protected Context mContext;

    protected ProgressDialog mProgressDialog;
    /**
     * Set only by the (ctx, maxId) constructor. Otherwise it stays 0, which isPullToRefresh reads
     * as not a refresh.
     */
    protected long mMaxId;

    protected long mBeginTime;

    protected StringBuilder mMsg = null;

    /**
     * Defaults to false, so the back key is swallowed without cancelling unless a subclass turns
     * this on.
     */
    protected boolean mIsCanCancel = false;

    protected DaoException mDaoException;

    protected String mWaitHintStr;

    public WbAsyncTask(Context ctx) {
        super();
        this.mContext = ctx;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public WbAsyncTask(Context ctx, long maxId) {
        super();
        this.mContext = ctx;
        this.mMaxId = maxId;
    }

    /**
     * Builds a dialog that touches outside it cannot dismiss. Its message is the hint string.
     */
    public WbAsyncTask(Context ctx, String waitHintStr) {
        super();
        this.mContext = ctx;
        this.mWaitHintStr = waitHintStr;
        this.mProgressDialog = new ProgressDialog(ctx);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Search is always consumed, so it cannot interrupt the wait. Back is also always
                // consumed, whether or not it cancels the task.
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_SEARCH:
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                        if (mIsCanCancel) {
                            // cancel(true) interrupts the worker thread. The dialog is closed here
                            // because onPostExecute does not run for a cancelled task.
                            WbAsyncTask.this.cancel(true);
                            dismissProgressDialog();
                        }
                        return true;
                }
                return false;
            }
        });
        mProgressDialog.setMessage(mWaitHintStr);
    }

    public WbAsyncTask(Context ctx, int waitHintResId) {
        // Resolves the hint through ctx first, so ctx must not be null here.
        this(ctx, ctx.getString(waitHintResId));
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // onPostExecute runs on the UI thread, where the dialog can be dismissed.
        dismissProgressDialog();
    }

    private void dismissProgressDialog() {
        // The null check covers constructors that make no dialog. The isShowing check avoids
        // dismissing twice after a back-key cancel.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    /**
     * 是否下拉刷新
     */
    protected boolean isPullToRefresh() {
        // Long.MAX_VALUE is the cursor meaning "start from the newest item".
        return mMaxId == Long.MAX_VALUE;
    }

    public static <Params, Progress, Result> void executeOnExecutor(AsyncTask<Params, Progress, Result> task, Params... params) {
        // Uses the shared thread pool, so tasks started this way can run in parallel rather than
        // one after another on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
