/*
 * Builds a confirmation dialog for deleting one microblog and performs the deletion when the user
 * confirms. The confirm button closes the dialog and, when the network is available, starts
 * DeleteTweetTask; offline it only shows a warning toast. The task deletes the post through the
 * remote service, then removes its local cached copy. On completion it reports success or the
 * stored exception, broadcasts a refresh for the post, and closes the host activity if asked.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weiboui.MicroblogInfoDao;
import com.nd.android.weiboui.ProgressAsyncTask;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.common.NetworkUtils2;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.android.weiboui.utils.weibo.ErrorMessageUtils;
import com.nd.android.weiboui.utils.weibo.MicroblogBroadcaster;
import com.nd.android.weiboui.utils.weibo.WeiboEventLogger;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboConfig;

/**
 * 删除提示框
 */

public class DeleteTweetDialog extends MaterialDialog.Builder {
    private Context context;
    private String tweetId;
    /**
     * When true, a successful delete also finishes the activity that the dialog's context resolves
     * to.
     */
    private boolean needFinish;
    private ViewConfig viewConfig;

    public DeleteTweetDialog(Context context, String tweetId, boolean needFinish,
                             ViewConfig viewConfig) {
        super(context);
        this.context = context;
        this.tweetId = tweetId;
        this.needFinish = needFinish;
        this.viewConfig = viewConfig;
        setContent();
        setButtons();
        title(R.string.weibo_delete_weibo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setContent() {
        content(R.string.weibo_sure_delete_tweet);
    }

    public void setButtons() {
        negativeText(context.getResources().getString(R.string.weibo_cancel));
        positiveText(context.getResources().getString(R.string.weibo_confirm));
        this.onPositive(new MaterialDialog.SingleButtonCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                // The dialog is dismissed in both branches; when offline, no task is started.
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    ToastUtils3.showToast(R.string.weibo_net_warn_no_network);
                    materialDialog.dismiss();
                } else {
                    ProgressAsyncTask.executeTask(new DeleteTweetTask(context), new Void[0]);
                    materialDialog.dismiss();
                }
            }
        });
    }

    private class DeleteTweetTask extends ProgressAsyncTask<Void, Void, Boolean> {

        public DeleteTweetTask(Context context) {
            super(context);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                long orgId = WeiboConfig.getOrgId();
                long virtualOrgId = WeiboConfig.getVOrgId();
                // The remote delete runs first, so a DaoException from it skips the local delete
                // and reports failure.
                MicroblogManager.INSTANCE.getMicroBlogService().deleteMicroblog(tweetId, orgId,
                        virtualOrgId, viewConfig.bizContextId);
                new MicroblogInfoDao().deleteById(tweetId);
            } catch (DaoException e) {
                e.printStackTrace();
                // Stored so that onPostExecute can turn it into the error message shown in the
                // toast.
                super.lastException = e;
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // On success the post id is broadcast so that views showing the post can refresh.
            if (result) {
                ToastUtils3.showToast(R.string.weibo_delete_succes);
                MicroblogBroadcaster.broadcastMicroblogRefresh(context, tweetId);

                if (needFinish) {
                    // The dialog's context may be a theme wrapper, so it is unwrapped to its
                    // Activity before finish is called.
                    StyleUtils.contextThemeWrapperToActivity(DeleteTweetDialog.this.context).finish();
                }
            } else {
                ToastUtils3.showToastMessage(context, ErrorMessageUtils.getErrorMessage(context, lastException));
            }

            // Logged whether the delete succeeded or failed, measured from the inherited start
            // time.
            WeiboEventLogger.logTimeCost("删除微博", startTimeMillis);
        }
    }

}
