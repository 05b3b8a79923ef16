/*
 * Sends a like or unlike request for a comment on a background thread, through the interaction
 * service of CommentManager.INSTANCE. Server errors saying the like already exists, or was already
 * gone, count as success. After each request it compares the action with the comment's local
 * praised flag, and if they disagree it flips the action and sends the opposite request. It
 * returns whether any request counted as a success.
 */
package com.nd.sdp.android.commentui.task;

import android.content.Context;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.business.CommentManager;
import com.nd.sdp.android.commentui.utils.comment.ErrMsgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 点赞AsyncTask
 *
 */
public class LikeCommentAsyncTask extends WbAsyncTask<Void, Void, Boolean> {
    /**
     * Action codes passed to the constructor. Any value other than ACTION_LIKE takes the unlike
     * branch on the first request.
     */
    public static final int ACTION_LIKE = 0;

    public static final int ACTION_UNLIKE = 1;

    private CommentInfo mTopicInfo; // 要点赞的Topic

    /**
     * Not final, because doInBackground flips it between the two codes while reconciling.
     */
    private int mAction;

    public LikeCommentAsyncTask(CommentInfo topicInfo, int action, Context context) {
        super(context);
        this.mTopicInfo = topicInfo;
        this.mAction = action;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Boolean doInBackground(Void... ids) {
        mTopicInfo.getObjectId();
        boolean actionSuccess = false;
        boolean isActionFinish = false;
        // Keeps going until the local praised flag matches the action just sent. For example, an
        // unlike that leaves isPraised() true switches to a like, and the loop ends once
        // isPraised() is true after that like.
        while (!isActionFinish) {
            try {
                CmtIrtInterAction interAction;
                if (mAction == ACTION_LIKE) {
                    // A non-null interaction result is treated as success. A null result leaves
                    // actionSuccess unchanged.
                    interAction = CommentManager.INSTANCE.getInteractionService().praiseComment(mTopicInfo.getUid()
                            ,mTopicInfo.getId(), mTopicInfo);
                } else {
                    interAction = CommentManager.INSTANCE.getInteractionService().cancelPraiseComment(mTopicInfo.getId());
                }
                if (interAction != null) {
                    actionSuccess = true;
                }
            } catch (DaoException e) {
                // DaoException is the only exception caught here, so any other exception ends the
                // task.
                String code = ErrMsgHelper.getDaoExceptionErrCode(e);
                // These codes mean the server is already in the requested state, so they count as
                // success.
                if (mAction == ACTION_LIKE && code.equals("INTERACTION_INTERACTION_EXISTS")) {
                    actionSuccess = true;
                } else if (mAction == ACTION_UNLIKE && code.equals("INTERACTION_INTERACTION_NOT_FOUND")) {
                    actionSuccess = true;
                }
            }

            if (mAction == ACTION_UNLIKE) {
                if (!mTopicInfo.getObjectCount().isPraised()) {
                    isActionFinish = true;
                } else {
                    mAction = ACTION_LIKE;
                }
            } else if (mAction == ACTION_LIKE) {
                if (mTopicInfo.getObjectCount().isPraised()) {
                    isActionFinish = true;
                } else {
                    mAction = ACTION_UNLIKE;
                }
            }
        }

        // actionSuccess is never reset inside the loop, so one successful pass is enough for a
        // true result, even after later flips.
        return actionSuccess;
    }

    /**
     * Overrides the base method without calling super. The constructor this task uses creates no
     * progress dialog, so nothing needs dismissing.
     */
    @Override
    protected void onPostExecute(Boolean result) {
    }
}
