/*
 * Likes or unlikes one comment on a background thread, then logs the action with the time elapsed
 * since the task started. toggleLike calls the interaction service and counts an already-existing
 * like, or an already-missing one, as success. It may then run again with the opposite action,
 * depending on the comment's isTread() counter flag. onPostExecute reports the action value that
 * loop leaves behind.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.weibo.ErrorMessageUtils;
import com.nd.android.weiboui.utils.weibo.WeiboEventLogger;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 评论点赞
 */
public class CommentLikeTask extends ProgressAsyncTask<Void, Void, Boolean> {

    private MicroblogCommentExt comment;
    // 0: 点赞, 1: 取消点赞
    private int action;
    /**
     * Supplies bizContextId to both service calls, so it must not be null.
     */
    private ViewConfig viewConfig;

    /**
     * Passes only the context to the base class, and that constructor builds no progress dialog.
     */
    public CommentLikeTask(MicroblogCommentExt comment, int action, Context ctx, ViewConfig viewConfig) {
        super(ctx);

        this.comment = comment;
        this.action = action;
        this.viewConfig = viewConfig;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected Boolean doInBackground(Void... params) {
        return toggleLike(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResultToast(result);
    }

    protected Boolean toggleLike(Void... params) {
        String objectId = comment.getId();
        boolean success = false;

        boolean isActionFinish = false;
        while (!isActionFinish) {
            // Reset on each pass, so the returned value reflects only the last service call.
            success = false;

            try {

                CmtIrtInterAction rs = null;
                if (action == 0) {
                    rs = MicroblogManager.INSTANCE.getMicroblogInteractionService().likeComment(comment.getUid(), objectId, comment, viewConfig.bizContextId);
                } else {
                    rs = MicroblogManager.INSTANCE.getMicroblogInteractionService().removeLike(comment.getId(), "COMMENT", "MICROBLOG", viewConfig.bizContextId);
                }
                if (rs != null) {
                    success = true;
                }
            } catch (DaoException e) {
                e.printStackTrace();
                String errorCode = ErrorMessageUtils.getErrorCode(e);

                //常规错误提示
                if (action == 0) {

                    // A like the server reports as already existing counts as success, just as an
                    // unlike of a like it cannot find does below.
                    if (errorCode.equals("INTERACTION_INTERACTION_EXISTS")) {
                        success = true;
                    }
                } else if (action == 1) {
                    if (errorCode.equals("INTERACTION_INTERACTION_NOT_FOUND")) {
                        success = true;
                    }
                }
            }


            //处理可能的互斥问题
            if (action == 0) {
                // If isTread() reads the same on every pass, a false flag turns a like into a like
                // followed by a removeLike, ending at action 1. A true flag turns an unlike into
                // an unlike followed by a like, ending at action 0.
                if (comment.getObjectCount().isTread()) {
                    isActionFinish = true;
                } else {
                    action = 1;
                }
            } else if (action == 1) {
                if (comment.getObjectCount().isTread()) {
                    action = 0;
                } else {
                    isActionFinish = true;
                }
            }
        }

        return success;
    }

    protected void showResultToast(Boolean result) {
        // 发送点赞统计数据
        String actionTag = action == 0 ? "赞微博" : "取消赞微博";
        WeiboEventLogger.logEvent(actionTag, startTimeMillis);
    }

}
