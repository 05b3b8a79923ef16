/*
 * Posts a comment in the background from a PostParam carried in the start intent, then reports the
 * outcome by broadcast, status event or notification. onHandleIntent, on the IntentService worker
 * thread, may enter foreground mode, then builds a CommentMicroBlogTask and blocks on the task's
 * latch. doInBackground calls the comment service's createComment and records any DaoException.
 * onPostExecute chooses how to report the outcome, then releases the latch. Holding the worker
 * until then keeps the service from finishing, and so from reaching onDestroy and stopForeground,
 * while a post is still outstanding.
 */
package com.nd.sdp.android.commentui.business.server;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.bean.PostParam;
import com.nd.sdp.android.commentui.business.CommentManager;
import com.nd.sdp.android.commentui.constant.CommentConstant;
import com.nd.sdp.android.commentui.task.WbAsyncTask;
import com.nd.sdp.android.commentui.utils.comment.BroadcastHelper;
import com.nd.sdp.android.commentui.utils.comment.CommentUtils;
import com.nd.sdp.android.commentui.utils.common.NotificationUtils;
import com.nd.sdp.android.im_adapter.util.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.concurrent.CountDownLatch;

/**
 *
 * 评论相关Service
 */
public class PostTweetService extends IntentService {

    private static final String TAG = "PostTweetService";
    /**
     * Status codes handed to CommentUtils.sendCommentPostStatus; onPostExecute sends "0" when
     * createComment returned a result and "2" when it returned null.
     */
    public static final String COMMENT_POST_STATUS_CODE_SUCCESS = "0";
    public static final String COMMENT_POST_STATUS_CODE_SENDING = "1";
    public static final String COMMENT_POST_STATUS_CODE_FAIL = "2";

    /**
     * Cached device description, built on the first call to getSourceFrom and null until then.
     */
    private static String sSourceFrom = null;

    public PostTweetService() {
        super("PostTweetService");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs on the IntentService worker thread; a null intent does nothing. The post itself is
     * handed to a WbAsyncTask, and this method waits until its result has been reported.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {

            // Foreground mode is entered only when CommonUtils.needAdapt says so, while onDestroy
            // calls stopForeground(true) in every case.
            if (CommonUtils.needAdapt(PostTweetService.this)) {
                // 提升进程优先级，在前台显示Notification
                startForeground(R.id.comment_service_id, NotificationUtils.wrapNotification(this, NotificationUtils.createNotification(this)));
            }

            // The extra must hold a PostParam; if it is absent, the task constructor fails when it
            // reads the object id.
            PostParam postParam = (PostParam) intent.getSerializableExtra(CommentConstant.KeyCostant.COMMENT_POST_PARAM_KEY);
            CommentMicroBlogTask task = new CommentMicroBlogTask(postParam);
            WbAsyncTask.executeOnExecutor(task, new Void[0]);
            try {
                // Blocks until onPostExecute counts the latch down, so the next queued intent is
                // not handled before this post has been reported.
                task.mDoneLatch.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the interruption stays visible; the method then
                // returns without waiting for the result.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    /**
     * Returns "manufacturer model", leaving out the manufacturer when the model already contains
     * it (case-sensitive): manufacturer Acme with model X1 gives "Acme X1", and with model "Acme
     * X1" it also gives "Acme X1". The value is computed once and reused.
     */
    public static String getSourceFrom() {
        if (sSourceFrom == null) {
            StringBuilder sb = new StringBuilder();
            String model = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            if (!model.contains(manufacturer)) {
                sb.append(manufacturer).append(" ");
            }
            sb.append(model);
            if (TextUtils.isEmpty(sb)) {
            }
            sSourceFrom = sb.toString();
        }
        return sSourceFrom;
    }

    /**
     * One-shot task that makes a single createComment call; its latch lets the service thread wait
     * for it to complete.
     */
    private class CommentMicroBlogTask extends WbAsyncTask<Void, Void, CommentInfo> {

        private PostParam mPostParam;
        private String mObjectId;
        /**
         * Count of one, so the single countDown in onPostExecute is the release that
         * onHandleIntent waits for.
         */
        private final CountDownLatch mDoneLatch = new CountDownLatch(1);

        public CommentMicroBlogTask(PostParam postParam) {
            super(PostTweetService.this);
            mPostParam = postParam;
            // Read once at construction and used as the object id of the created comment.
            mObjectId = mPostParam.getObjectId();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected CommentInfo doInBackground(Void... params) {
            CommentInfo commentInfo = null;
            try {
                // All thirteen PostParam fields pass straight through; on DaoException the method
                // returns null, which onPostExecute treats as failure.
                commentInfo = CommentManager.INSTANCE.getCommentServiceExt().createComment(
                        mPostParam.getBizType(),
                        mPostParam.getObjectType(),
                        mPostParam.getObjectUid(),
                        mObjectId,
                        mPostParam.getContent(),
                        mPostParam.getAdditionJson(),
                        mPostParam.getParentObjectUid(),
                        mPostParam.getParentObjectId(),
                        mPostParam.getParentObjectType(),
                        mPostParam.getOrgId(),
                        mPostParam.getvOrgId(),
                        mPostParam.getScopeType(),
                        mPostParam.getScopeId());
                // Cleared on success so a stale error is never reported alongside a successful
                // result.
                mDaoException = null;
            } catch (DaoException e) {
                mDaoException = e;
            }
            return commentInfo;
        }

        @Override
        protected void onPostExecute(CommentInfo result) {
            super.onPostExecute(result);

            // Three outcomes. When needCommentBroadcast is set, a refresh broadcast goes out
            // carrying the comment (or null on failure) plus the local creation time. When only
            // isTriggerEvent is set, a status event is sent. When neither is set, nothing is
            // reported. needCommentBroadcast takes precedence.
            if (mPostParam.isNeedCommentBroadcast()) {
                if (result != null) {
                    BroadcastHelper.sendRefreshLocalMicroblogCommentBroadcast(PostTweetService.this, result, mPostParam.getLocalCreateAt());
                } else {
                    // On failure the user gets a failure notice built from the recorded
                    // DaoException, then the broadcast still fires with a null comment and the
                    // same local creation time.
                    CommentUtils.commentPostFailNotify(mContext, mDaoException);
                    BroadcastHelper.sendRefreshLocalMicroblogCommentBroadcast(PostTweetService.this, null, mPostParam.getLocalCreateAt());
                }
            } else if (mPostParam.isIsTriggerEvent()) {
                if (result != null) {
                    // If JSON conversion fails, the warning is logged and success is still
                    // reported, with empty content.
                    String jsonString = "";
                    try {
                        jsonString = ClientResourceUtils.turnObjectToJsonParams(result);
                    } catch (ResourceException e) {
                        Logger.w(TAG, e.getMessage());
                    }
                    CommentUtils.sendCommentPostStatus(mContext,
                            COMMENT_POST_STATUS_CODE_SUCCESS,
                            jsonString,
                            mPostParam.getObjectId(),
                            mPostParam.getObjectType(), mDaoException);
                    CommentUtils.commentPostSuccessNotify(mContext);
                } else {
                    CommentUtils.sendCommentPostStatus(mContext, COMMENT_POST_STATUS_CODE_FAIL, "", mPostParam.getObjectId(), mPostParam.getObjectType(), mDaoException);
                    CommentUtils.commentPostFailNotify(mContext, mDaoException);
                }
            }
            // Drops the context reference before releasing the latch; countDown must stay last,
            // because it lets onHandleIntent return and the service stop.
            mContext = null;
            mDoneLatch.countDown();
        }
    }
}
