/*
 * Likes or unlikes one microblog on a background thread and logs the action with its elapsed time
 * once done. toggleLike passes the microblog's scope, owner uid and id to the interaction service.
 * It counts an already-existing like or an already-missing one as success, and may run a second
 * pass with the opposite action based on the isTread() flag. showResultToast picks its event label
 * from the action value that loop leaves.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.weibo.ErrorMessageUtils;
import com.nd.android.weiboui.utils.weibo.WeiboEventLogger;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 微博点赞
 */
public class MicroblogLikeTask extends ProgressAsyncTask<Void, Void, Boolean> {
    private MicroblogInfoExt topic;
    // 0: 点赞, 1: 取消点赞
    private int action;
    /**
     * Its bizContextId goes to both service calls, so it must not be null.
     */
    private ViewConfig viewConfig;

    public MicroblogLikeTask(MicroblogInfoExt topicInfo, int action, Context ctx, ViewConfig viewConfig) {
        super(ctx);

        this.topic = topicInfo;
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
        String microblogId = topic.getId();
        boolean success = false;
        boolean isActionFinish = false;
        while (!isActionFinish) {
            // Reset on each pass, so the result reflects only the final service call.
            success = false;
            try {
                MicroblogInterActionExt rs = null;
                if (action == 0) {
                    rs = MicroblogManager.INSTANCE.getMicroblogInteractionService().likeMicroblog(topic.createMicroblogScope(), topic.getUid(), microblogId, viewConfig.bizContextId);
                } else {
                    rs = MicroblogManager.INSTANCE.getMicroblogInteractionService().unlikeMicroblog(microblogId, viewConfig.bizContextId);
                }
                if (rs != null) {
                    success = true;
                }
            } catch (DaoException e) {
                e.printStackTrace();
                String errorCode = ErrorMessageUtils.getErrorCode(e);

                //常规错误提示
                if (action == 0) {

                    // A like the server already holds counts as success, like an unlike of a
                    // missing like below.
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
                // If isTread() reads the same on each pass, false turns a like into a like then an
                // unlike, ending at action 1. True turns an unlike into an unlike then a like,
                // ending at action 0.
                if (topic.getObjectCount().isTread()) {
                    isActionFinish = true;
                } else {
                    action = 1;
                }
            } else if (action == 1) {
                if (topic.getObjectCount().isTread()) {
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
