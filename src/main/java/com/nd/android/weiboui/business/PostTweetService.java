/*
 * Publishes microblog posts, reposts and comments in the background, starting from an intent whose
 * "postParam" extra selects the work. onHandleIntent reads the extras and hands each request to a
 * task: SendMicroblogTask for a new post, RepostTask for a repost, and CommentPostTask for a
 * comment. Before sending, the post and repost tasks store a failed-to-send record per scope. For
 * each scope they then call the server and replace the local rows keyed by the post's local
 * creation time with the returned microblog. Progress callbacks then report each scope through
 * toasts, local broadcasts, app events and statistics.
 */
package com.nd.android.weiboui.business;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.skin.log.Logger;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weibo.dao.microblog.bean.Reward;
import com.nd.android.weiboui.AsyncTaskHelper;
import com.nd.android.weiboui.VideoCacheDirs;
import com.nd.android.weiboui.MicroblogSqlDao;
import com.nd.android.weiboui.MicroblogCommentService;
import com.nd.android.weiboui.MicroblogService;
import com.nd.android.weiboui.CurrentUserProvider;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.GeoInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.VoteDraftManager;
import com.nd.android.weiboui.fragment.microblogList.SquareItemHelper;
import com.nd.android.weiboui.utils.ForegroundNotificationUtils;
import com.nd.android.weiboui.utils.common.JsonUtils;
import com.nd.android.weiboui.utils.common.MicroblogCacheUtils;
import com.nd.android.weiboui.utils.common.StringArrayUtils;
import com.nd.android.weiboui.utils.common.ToastUtils2;
import com.nd.android.weiboui.utils.weibo.ErrorMessageUtils;
import com.nd.android.weiboui.utils.weibo.LogUtils2;
import com.nd.android.weiboui.utils.weibo.ErrorLogUtils;
import com.nd.android.weiboui.utils.weibo.StatisticsUtils;
import com.nd.android.weiboui.utils.weibo.MicroblogBroadcaster;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.mediacompress.video.Loki;
import com.nd.sdp.android.common.ui.mediacompress.video.format.VideoFormatStrategy;
import com.nd.sdp.android.im_adapter.util.CommonUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnv;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import utils.StringUtils;

public class PostTweetService extends IntentService {

    /**
     * Runtime-retained marker with no members, placed on the status parameter of sendStatusEvent;
     * the values passed there are 0, 1 and 2.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface SendStatus{}

    public PostTweetService() {
        super("PostTweetService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An IntentService can be handed a null intent, so there is nothing to read and the call
        // returns early.
        if (intent == null) {
            return;
        }

        // When CommonUtils.needAdapt reports the device needs it, the service is promoted to the
        // foreground with a notification; onDestroy removes that notification again.
        if (CommonUtils.needAdapt(this)) {
            startForeground(R.id.weibo_service_id, ForegroundNotificationUtils.buildNotification(this,
                    ForegroundNotificationUtils.getChannelId(this)));
        }
        // All four extras are optional: a missing "is_resend" reads as false, and missing
        // serializable extras read as null, which the tasks pass along as they are.
        boolean isReSend = intent.getBooleanExtra("is_resend", false);
        PostParam postParam = (PostParam) intent.getSerializableExtra("postParam");
        List<MicroblogScope> scopeList = (List<MicroblogScope>) intent.getSerializableExtra("scopeList");
        MicroblogInfoExt topicinfo = (MicroblogInfoExt) intent.getSerializableExtra("topicinfo");
        if (postParam != null) {
            // The post type chooses the path: 0 goes through startPost, 1 through RepostTask and 2
            // through CommentPostTask. Any other value does nothing. Each branch only schedules a
            // task, so this method returns before the network work finishes.
            switch (postParam.getPostType()) {
                case 0:
                    PostTweetService.startPost(this,postParam, scopeList, topicinfo, true, isReSend);
                    break;
                case 1:
                    AsyncTaskHelper.executeTask(new RepostTask(postParam, scopeList, topicinfo));
                    break;
                case 2:
                    AsyncTaskHelper.executeTask(new CommentPostTask(postParam));
                    break;
            }
        } else {
            LogUtils2.d("PostTweetService", "PostParam is null");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Passing true also removes the notification shown by startForeground in onHandleIntent.
        stopForeground(true);
    }

    /**
     * Static entry point that needs only a Context, so a post can also be sent without going
     * through an intent. isNeedToast decides whether per-scope toasts are shown, and isReSend is
     * forwarded to every status event.
     */
    public static void startPost(Context context,PostParam postParam, List<MicroblogScope> scopeList, MicroblogInfoExt topicinfo, boolean isNeedToast, boolean isReSend) {
        AsyncTaskHelper.executeTask(new SendMicroblogTask(context, postParam, scopeList, topicinfo, isNeedToast, isReSend));
    }

    /**
     * Copies location data onto a new-post request. Coordinates are stored as their decimal text,
     * and address and title go into a small JSON object; for example, address "X" with an empty
     * title gives {"address":"X"}, and both empty give "{}". A null request or null location
     * leaves the request unchanged.
     */
    public static void applyGeoInfo(MicroblogPublishInfo info , GeoInfo geoInfo) {
        if (info == null || geoInfo == null) {
            return;
        }
        info.setLatitude(String.valueOf(geoInfo.latitude) );
        info.setLongtitude(String.valueOf(geoInfo.longitude));
        info.setCity(geoInfo.cityCode);
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(geoInfo.address)) {
                json.put("address", geoInfo.address);
            }
            if (!TextUtils.isEmpty(geoInfo.title)) {
                json.put("addname", geoInfo.title);
            }
            info.setAdderss(json.toString() );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same mapping as the static overload, for a repost request. It is an instance method because
     * it is only reached from the non-static RepostTask.
     */
    public void applyGeoInfo(MicroblogRepostInfo info , GeoInfo geoInfo) {
        if (info == null || geoInfo == null) {
            return;
        }
        info.setLatitude(String.valueOf(geoInfo.latitude) );
        info.setLongtitude(String.valueOf(geoInfo.longitude) );
        info.setCity(geoInfo.cityCode);
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(geoInfo.address)) {
                json.put("address", geoInfo.address);
            }
            if (!TextUtils.isEmpty(geoInfo.title)) {
                json.put("addname", geoInfo.title);
            }
            info.setAdderss(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the org id carried by the given microblog and falls back to WeiboEnv when the
     * microblog is null or its org id is empty. A non-numeric org id string makes Long.parseLong
     * throw NumberFormatException.
     */
    private static long resolveOrgId(MicroblogInfoExt microblogInfoExt)
    {
        return (microblogInfoExt != null && !TextUtils.isEmpty(microblogInfoExt.getOrgId())) ? 
                Long.parseLong(microblogInfoExt.getOrgId()) : WeiboEnv.getOrgId();
    }

    /**
     * Per-scope outcome passed from the background loop to the progress callback. microblog is
     * null when that scope failed.
     */
    private static class SendResult {
        public String uuid;// 发送状态事件的识别码
        public MicroblogScope scope;
        public MicroblogInfoExt microblog;

    }

    /**
     * Posts one comment and reports the outcome. Failures are kept in the inherited exception
     * field so the result handler can turn them into a message.
     */
    private class CommentPostTask extends AsyncTaskHelper<Void, Void, MicroblogCommentExt> {

        private String microblogId;
        private PostParam postParam;

        public CommentPostTask(PostParam postParam) {
            super(PostTweetService.this);
            this.postParam = postParam;
            this.microblogId = postParam.getMicroblogId();
        }

        @Override
        protected MicroblogCommentExt doInBackground(Void... params) {
            return postComment(params);
        }

        /**
         * The comment text is run through PrivacyManager's @-mention filter before it is sent. A
         * DaoException from either the filter or createComment leaves the result null.
         */
        protected MicroblogCommentExt postComment(Void... params) {
            MicroblogCommentExt result = null;
            try {
                MicroblogCommentService service = MicroblogManager.INSTANCE.getMicroblogCommentService();
                result = service.createComment(postParam.getScope(),
                        postParam.getMicroblogUserId(), microblogId,
                        PrivacyManager.INSTANCE.filterCommentATContent(postParam), postParam.isComposeMore()
                        , postParam.getBizContextId());
                if (result != null) {
                    // The server result is stamped with the current user, so listeners of the
                    // broadcasts below can show the author.
                    result.setUser(CurrentUserProvider.getCurrentUser());
                }
            } catch (DaoException e) {
                e.printStackTrace();
                exception = e;
            }
            return result;
        }

        @Override
        protected void onPostExecute(MicroblogCommentExt result) {
            handleCommentResult(result);
        }

        protected void handleCommentResult(MicroblogCommentExt result) {
            super.onPostExecute(result);

            // The local-created broadcast is sent whenever requested, even when result is null, so
            // listeners also learn that a failed comment ended.
            if (postParam.isNeedCommentBroadcast()) {
                MicroblogBroadcaster.broadcastLocalCommentCreated(PostTweetService.this,result,postParam.getLocalCreateAt());
            }

            if (result != null) {
                
                // Comment-and-forward refreshes both counters; a plain comment changes only the
                // comment count, passing -1 as its last argument.
                if (postParam.isComposeMore()) {
                    MicroblogBroadcaster.broadcastCommentAndForwardChanged(PostTweetService.this,microblogId);
                } else {
                    MicroblogBroadcaster.broadcastCommentNumChanged(PostTweetService.this,microblogId, -1);
                }
            } else {
                String msg = ErrorMessageUtils.getErrorMessage(context, exception);
                ToastUtils2.showMessage(context, msg);
            }
            // One statistics event is logged per comment, success or failure, with the label
            // chosen by isComposeMore.
            StatisticsUtils.onEvent(postParam.isComposeMore() ? "评论并转发微博" : "评论微博", statTag);
        }

    }

    /**
     * Reposts one microblog into each scope in scopeList and publishes one SendResult per scope,
     * so toasts and broadcasts happen scope by scope.
     */
    private class RepostTask extends AsyncTaskHelper<Void, SendResult, Void> {

        private String microblogId;
        private PostParam postParam;
        private List<MicroblogScope> scopeList;
        private MicroblogInfoExt microblogInfo;

        public RepostTask(PostParam postParam, List<MicroblogScope> scopeList, MicroblogInfoExt topicinfo) {
            super(PostTweetService.this);
            this.postParam = postParam;
            this.microblogId = postParam.getMicroblogId();
            this.scopeList = scopeList;
            this.microblogInfo = topicinfo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            return publishRepost(params);
        }

        @Override
        protected void onProgressUpdate(SendResult... values) {
            handleRepostProgress(values);
        }

        /**
         * A failed-to-send record is stored per scope first. If the process stops mid-way, the
         * scopes without a successful repost keep that record. A successful scope deletes it below
         * and saves the server copy.
         */
        protected Void publishRepost(Void... params) {


            saveFailedRecords(microblogInfo, postParam, scopeList);

            MicroblogService service = MicroblogManager.INSTANCE.getMicroBlogService();

            MicroblogRepostInfo info = new MicroblogRepostInfo();
            info.setId(microblogId);
            String content = postParam.getContent();
            // If the mention filter throws, the unfiltered content is sent instead and the
            // exception is still recorded.
            try {
                content = PrivacyManager.INSTANCE.filterMicroblogATContent(postParam);
            } catch (DaoException e) {
                e.printStackTrace();
                exception = e;
            }
            info.setContent(content);

            info.setSource(getDeviceInfo());
            info.setPublishType(postParam.getPublishType());
            info.setForbidtUids(postParam.getForbidtUids());
            info.setPermitUids(postParam.getPermitUids());
            String additional = postParam.getAdditionJson();
            // 设置附加字段
            info.setmAddition(additional);
            applyGeoInfo(info, postParam.getGeoInfo());

            long userId = postParam.getMicroblogUserId();

            boolean isComposeMore = postParam.isComposeMore();

            MicroblogInfoExt schoolMicroblog = null;

            // One request object is reused for every scope, and only the scope id and type change
            // on each pass. Errors are caught per scope, so one failing scope does not stop the
            // rest.
            for (MicroblogScope scope : scopeList) {
                SendResult result = new SendResult();
                result.scope = scope;
                MicroblogInfoExt microblog = null;
                try {
                    info.setScopeId(scope.scopeId);
                    info.setScopeType(scope.scopeType);

                    // The org ids are computed again on every pass but do not depend on the scope.
                    long orgId = resolveOrgId(microblogInfo);
                    long vOrgId = WeiboEnv.getVirtualOrgId();

                    // 全部范围直接使用学校范围的转发结果
                    if (SquareItemHelper.findSchoolItem(SquareMenuManager.INSTANCE.getSquareItemList())
                            != null && "0".equals(scope.scopeId)
                            && "0".equals(scope.scopeType)
                            && null != schoolMicroblog) {
                        // Reuse only works when the branch-17 scope comes earlier in scopeList
                        // than the "0"/"0" scope. For example, [branch 17, "0"/"0"] makes one
                        // server call, while the reverse order makes two.
                        microblog = schoolMicroblog;
                    } else {
                        microblog = service.repostMicroblog(userId, info, isComposeMore, orgId, vOrgId, postParam.getBizContextId());
                    }
                    // Whatever the branch-17 scope returned is kept, including null, and only a
                    // non-null value allows the reuse above.
                    if (scope.branch == 17) {
                        schoolMicroblog = microblog;
                    }
                    if (microblog != null) {
                        // Rows stored under this post's local creation time for this scope are
                        // removed before the server copy is saved, so the placeholder is replaced
                        // rather than duplicated.
                        MicroblogSqlDao dao = new MicroblogSqlDao();
                        dao.deleteByLocalCreateAt(postParam.getLocalCreateAt(), scope, postParam.getBizContextId());
                        microblog.setUser(CurrentUserProvider.getCurrentUser());
                        new MicroblogSqlDao().save(microblog, scope, postParam.getBizContextId());
                    }

                } catch (DaoException e) {
                    e.printStackTrace();
                    exception = e;
                }



                result.microblog = microblog;


                // Each scope is reported as soon as it finishes, not after the whole loop.
                publishProgress(result);
            }



            return null;
        }

        /**
         * Runs once per published scope. Success on a non-branch-17 scope shows a toast and
         * updates the forward or comment counters. Every success broadcasts the forwarded
         * microblog. A failure shows the message for the last recorded exception.
         */
        protected void handleRepostProgress(SendResult... values) {
            super.onProgressUpdate(values);

            SendResult result = values[0];
            MicroblogInfoExt microblog = result.microblog;

            if (microblog != null) {

                if (result.scope.branch != 17) {

                    ToastUtils2.showToast(context, R.string.weibo_transpond_weibo_success);
                    if (postParam.isComposeMore()) {
                        MicroblogBroadcaster.broadcastCommentAndForwardChanged(context,microblogId);
                    } else {
                        MicroblogBroadcaster.broadcastForwardNumChanged(context,microblogId, -1);
                    }
                }
                MicroblogBroadcaster.broadcastForwardTweet(context ,microblog);

            } else {
                String msg = ErrorMessageUtils.getErrorMessage(context, exception);
                ToastUtils2.showMessage(context, msg);
            }

            // This is sent on success and failure alike when requested. On failure microblog is
            // null, which lets listeners drop the local placeholder for that scope.
            if (postParam.isNeedForwardBroadcast()) {
                MicroblogBroadcaster.broadcastLocalMicroblogScope(context, microblog, postParam.getLocalCreateAt(), result.scope, postParam.getBizContextId());
            }
            // 统计
            StatisticsUtils.onEvent(postParam.isComposeMore() ? "转发并评论微博" : "转发微博", statTag);
        }

    }

    /**
     * Publishes a new microblog to every scope in scopeList. It uploads attachments once, builds a
     * single request that may include a secret-text part, then creates the post per scope. Overall
     * success or an early abort is reported once in onPostExecute.
     */
    private static class SendMicroblogTask extends AsyncTaskHelper<Void, SendResult, Boolean> {

        private PostParam postParam;
        private List<MicroblogScope> scopeList;
        private MicroblogInfoExt microblogInfo;
        private boolean needToast;
        private boolean isReSend;

        public SendMicroblogTask(Context context, PostParam postParam, List<MicroblogScope> scopeList, MicroblogInfoExt microblog, boolean isNeedToast, boolean isReSend) {
            super(context);
            this.postParam = postParam;
            this.scopeList = scopeList;
            this.microblogInfo = microblog;
            this.needToast = isNeedToast;
            this.isReSend = isReSend;
            // The local creation time is registered as "sending" here in the constructor and is
            // removed only in handlePublishResult.
            SendingTaskManager.getInstance().addSending(postParam.getLocalCreateAt());
        }

        /**
         * Raises the app-wide "event_weibo_sending_status_change" event. Scope type, scope id and
         * microblog id are added only when non-empty, while status, identifier and the resend flag
         * are always present.
         */
        private void sendStatusEvent(@SendStatus int status, String uuid, String scopeType, String scopeId, String microblogId, boolean isResend){
            MapScriptable param = new MapScriptable();
            param.put("sending_status", status);
            param.put("identifier", uuid);
            if (!TextUtils.isEmpty(scopeType)) {
                param.put("scope_type", scopeType);
            }
            if (!TextUtils.isEmpty(scopeId)) {
                param.put("scope_id", scopeId);
            }
            if (!TextUtils.isEmpty(microblogId)) {
                param.put("weibo_id", microblogId);
            }
            param.put("resend", isResend);
            AppFactory.instance().getIApfEvent().triggerEvent(context, "event_weibo_sending_status_change", param);
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // A failed record is stored before any network call, so an abort at any later step
            // leaves the post visible for resending.
            saveFailedRecords(microblogInfo, postParam, scopeList);

            try {

                List<SendResult> results = new ArrayList<>();
                // Every scope gets a fresh random identifier and an in-progress status event
                // before any upload starts.
                for (MicroblogScope scope : scopeList) {
                    SendResult result = new SendResult();
                    result.uuid = UUID.randomUUID().toString();
                    result.scope = scope;
                    results.add(result);

                    // 0：发送中
                    sendStatusEvent(0, result.uuid, result.scope.scopeType, result.scope.scopeId, "", isReSend);
                }

                long orgId = resolveOrgId(microblogInfo);
                long vOrgId = WeiboEnv.getVirtualOrgId();

                String postContent = null;
                MicroblogPublishInfo info = new MicroblogPublishInfo();
                String tmpContentStr = postParam.getContent();
                String contentStr = null;

                // A DaoException from the mention filter jumps to the outer catch and ends the
                // task with false before anything is uploaded.
                contentStr = PrivacyManager.INSTANCE.filterMicroblogATContent(postParam);

                postContent = contentStr;
                info.setContent(postContent);
                info.setSource(getDeviceInfo());

                PostTweetService.applyGeoInfo(info, postParam.getGeoInfo());

                info.setPublishType(postParam.getPublishType());
                info.setForbidtUids(postParam.getForbidtUids());
                info.setPermitUids(postParam.getPermitUids());

                String imageList = null;

                JSONObject additonJS;
                // The caller's addition JSON is the base object, and the upload calls below
                // receive it too. A malformed string throws JSONException, which also ends the
                // task with false.
                if (!TextUtils.isEmpty(postParam.getAdditionJson())) {
                    additonJS = new JSONObject(postParam.getAdditionJson());
                } else {
                    additonJS = new JSONObject();
                }
                MicroblogService service = MicroblogManager.INSTANCE.getMicroBlogService();

                String fakeImageId = null;
                // All image URIs are uploaded in one call. Because the loop overwrites isOrigin,
                // the origin flag sent is the one of the last attachment. An empty id list from
                // the upload aborts the whole post.
                if(postParam.getLocalImgPathList() != null){
                    boolean isOrigin = false;
                    ArrayList<String> uri = new ArrayList<>();
                    for(AttachInfo a : postParam.getLocalImgPathList()){
                        uri.add(a.getUri());
                        isOrigin = a.isOrigin();
                    }
                    // A cover image id is fetched only for secret posts; it later stands in for
                    // media that must stay hidden.
                    if( microblogInfo!= null && microblogInfo.getMicroBlogCipher() != null){
                        fakeImageId = service.getCoverImageId(orgId, vOrgId);
                    }
                    imageList = service.uploadImages(uri, isOrigin, additonJS, orgId, vOrgId);
                    if (TextUtils.isEmpty(imageList)){
                        return false;
                    }
                    info.setImageList(imageList);
                }

                // Category starts as "text", and each attached kind is appended; for example,
                // audio plus video gives "text,audio,video". The secret branch later strips
                // ",audio" or ",video" from this string.
                StringBuffer category = new StringBuffer("text");
                String audioId = null;
                if (postParam.getAudioInfo() != null) {
                    audioId = service.uploadAudio(postParam.getAudioInfo(), additonJS, orgId ,vOrgId);

                    if (TextUtils.isEmpty(audioId)) {
                        return false;
                    }

                    info.setAudioId(audioId);
                    category.append(",").append("audio");
                }

                String vcrId = null;
                String videoUri = null;
                if (postParam.getVideoInfo() != null) {

                    File video = new File(postParam.getVideoInfo().getUri());
                    // The compressed copy goes into the video cache directory with the
                    // "video_loki_" prefix and a random UUID. handlePublishProgress relies on that
                    // prefix to delete only such copies.
                    String lokiPath = VideoCacheDirs.getVideoCachePath(context) + File.separator + "video_loki_" + UUID.randomUUID().toString() + "_" + video.getName();
                    //压缩
                    try {
                        // On success, the video info is switched to the compressed file and its
                        // size. If compression fails, the error is logged and the original file is
                        // uploaded unchanged.
                        File lokiVideo = Loki.with().
                                inPath(postParam.getVideoInfo().getUri()).
                                outPath(lokiPath).
                                mediaFormatStrategy(new VideoFormatStrategy()).
                                get();

                        postParam.getVideoInfo().setUri(lokiVideo.getAbsolutePath());
                        postParam.getVideoInfo().size = lokiVideo.length();
                    }catch (Exception e){
                        Logger.e(PostTweetService.class, e.getMessage());
                        ErrorLogUtils.record("compress video failed:" + e.getMessage());
                    }

                    videoUri = postParam.getVideoInfo().getUri();
                    vcrId = service.uploadVideo(postParam.getVideoInfo(), additonJS ,orgId, vOrgId);

                    if (TextUtils.isEmpty(vcrId)) {
                        return false;
                    }

                    info.setVideoId(vcrId);
                    category.append(",").append("video");
                }

                // A vote draft is published before the microblog, and the post is aborted if no
                // vote id comes back.
                if (!TextUtils.isEmpty(postParam.getVoteDraftId())) {
                    String voteId = VoteDraftManager.getInstance().publishVote(postParam.getVoteDraftId());
                    if (TextUtils.isEmpty(voteId)) {
                        return false;
                    }
                    info.setVoteId(voteId);
                    category.append(",").append("vote");
                }

                // Layout fields are added when a layout id or uri is given, or when there are more
                // than 9 images; for example, 10 images turn this on even without a layout. A
                // reward entry is attached only when a privilege item is currently selected.
                if (!TextUtils.isEmpty(postParam.getLayoutId()) ||
                        !TextUtils.isEmpty(postParam.getLayoutUri()) ||
                        (postParam.getLocalImgPathList() != null && postParam.getLocalImgPathList().size() > 9 )) {
                    additonJS.put("layout_id", postParam.getLayoutId());
                    additonJS.put("layout_uri", postParam.getLayoutUri());
                    if (PrivilegePictureManger.mCurPrivilegeIdItem != null) {
                        Reward reward = new Reward();
                        reward.setFunctionId("MICROBLOG_IMAGES");
                        reward.setUserFunctionId(PrivilegePictureManger.mCurPrivilegeIdItem.getUserFunctionId());
                        info.setReward(reward);
                    }
                }

                if (postParam.getLayoutInfo() != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("layout_id", postParam.getLayoutInfo().getmLayoutId());
                    jsonObject.put("layout_uri", postParam.getLayoutInfo().getLayoutUri());
                    jsonObject.put("layout_bg_color", postParam.getLayoutInfo().getLayoutColor());
                    additonJS.put("layout", jsonObject);
                }

                info.setCategory(category.toString());
                info.setAddition(additonJS.toString());

                // This check comes after all uploads, so an empty scope list returns false only
                // once the media has already been sent.
                if(scopeList.isEmpty()){
                    LogUtils2.d("PostTweetService", "不能不指定范围");
                    return false;
                }
                boolean isAllsucceed = true;
                // Secret post handling: the public request keeps only the text outside the visible
                // range, while the cipher JSON holds the full filtered text plus all media ids.
                // Media marked for a secret cover are hidden from the public request.
                if (microblogInfo != null && microblogInfo.getMicroBlogCipher() != null){
                    //判断是否是密语，修改
                    MicroBlogCipher microBlogCipher = JsonUtils.fromJson(microblogInfo.getMicroBlogCipher(), MicroBlogCipher.class);
                    if(microBlogCipher != null){

                        String content = info.getContent();
                        MicroblogVisibility visibility = JsonUtils.fromJson(microblogInfo.getVisibility(), MicroblogVisibility.class);
                        // The visibility range is a location and length inside the content. A null
                        // visibility or zero length leaves the public content whole.
                        if(visibility != null && visibility.getLength() != 0){
                            //过滤后内容长度发生变化，这里对可见区的位置进行修正
                            if(tmpContentStr.length() > contentStr.length()){
                                String vSting = tmpContentStr.substring(visibility.getLocation(), visibility.getLocation() + visibility.getLength());
                                int loc = contentStr.indexOf(vSting);
                                visibility.setLocation(loc);
                            }
                            // The public text is the content with the range cut out. For example,
                            // "abcXYZdef" with location 3 and length 3 becomes "abcdef".
                            String newContent =  content.substring(0, visibility.getLocation()) + content.substring(visibility.getLocation() + visibility.getLength(), content.length());
                            info.setContent(newContent);

                            microBlogCipher.setContent(contentStr);
                            microBlogCipher.setArticle(contentStr);
                        }
                        //图片，音频，视频id等重新赋值
                        microBlogCipher.setImageList(imageList);
                        microBlogCipher.setAddition(additonJS.toString());
                        microBlogCipher.setAudioId(audioId);
                        microBlogCipher.setVcrId(vcrId);
                        microBlogCipher.setCategory(category.toString());

                        info.setCipher(JsonUtils.toJson(microBlogCipher));
                        info.setVisibility(JsonUtils.toJson(visibility));

                        // Audio marked for a secret cover stays only in the cipher: its id and the
                        // ",audio" category part are removed from the public request.
                        if(audioId != null && postParam.getAudioInfo().isNeedSecretCover()){
                            info.setAudioId(null);
                            String nowCategory = info.getCategory();
                            String newCategory = nowCategory.replace(",audio", "");
                            info.setCategory(newCategory);
                        }
                        // For a covered video, the public addition's video.image.imageid is
                        // replaced by the cover id. This assumes the video upload wrote a "video"
                        // object with an "image" object into the addition; getJSONObject throws
                        // JSONException otherwise.
                        if(vcrId != null && postParam.getVideoInfo().isNeedSecretCover()){
                            info.setVideoId(null);
                            String nowCategory = info.getCategory();
                            String newCategory = nowCategory.replace(",video", "");
                            info.setCategory(newCategory);
                            JSONObject js = new JSONObject(info.getAddition());
                            JSONObject video = js.getJSONObject("video");
                            JSONObject image = video.getJSONObject("image");
                            image.put("imageid", fakeImageId);
                            info.setAddition(js.toString());
                        }
                        //需要遮盖的图片替换为假图片id
                        if(imageList != null && imageList.length() > 0){
                            List<AttachInfo> uriList = postParam.getLocalImgPathList();
                            String[] imageArr = imageList.split(",");
                            int i = 0;
                            for(; i< uriList.size(); i++){
                                AttachInfo uri = uriList.get(i);
                                if(i < imageArr.length && uri.isNeedSecretCover()){
                                    String oldId = imageArr[i];
                                    String newAddition = info.getAddition().replace(oldId, fakeImageId);
                                    info.setAddition(newAddition);
                                    imageArr[i] = fakeImageId;
                                }
                            }
                            String finalImageid = StringArrayUtils.join(imageArr);
                            info.setImageList(finalImageid);
                        }

                        //如果密语没有输入文本，则使用默认的内容
                        if(StringUtils.isBlank(info.getContent())){
                            String tempContent = context.getString(R.string.weibo_share_not_input);
                            info.setContent(tempContent);
                            String ncontent = tempContent + microBlogCipher.getContent().substring(visibility.getLocation(),visibility.getLocation() + visibility.getLength());
                            microBlogCipher.setContent(ncontent);
                            microBlogCipher.setArticle(ncontent);
                            info.setCipher(JsonUtils.toJson(microBlogCipher));

                            visibility.setLocation(tempContent.length());
                            info.setVisibility(JsonUtils.toJson(visibility));

                        }
                    }
                }

                // Same reuse rule as in RepostTask: the "0"/"0" scope reuses the branch-17 result
                // only if that scope came earlier and succeeded.
                MicroblogInfoExt schoolMicroblog = null;
                for(MicroblogScope scope : scopeList){
                    SendResult result = new SendResult();
                    result.scope = scope;
                    MicroblogInfoExt microblog = null;
                    info.setScopeId(scope.scopeId);
                    info.setScopeType(scope.scopeType);
                    try {
                        // 全部范围复用学校范围已发出的微博
                        if (SquareItemHelper.findSchoolItem(SquareMenuManager.INSTANCE.getSquareItemList())
                                != null && "0".equals(scope.scopeId)
                                && "0".equals(scope.scopeType)
                                && null != schoolMicroblog) {
                            microblog = schoolMicroblog;
                        } else {
                            microblog = service.createMicroblog(info, orgId, vOrgId, postParam.getBizContextId());

                            // The privilege is used once per real server call; a reused result
                            // does not use it again.
                            if(null !=  info.getReward()){
                                PrivilegePictureManger.usePrivilege(info.getReward().getUserFunctionId());
                            }
                        }
                        if (scope.branch == 17) {
                            schoolMicroblog = microblog;
                        }
                        if (microblog != null) {
                            // 保存评论权限
                            if (microblogInfo != null) {
                                boolean mCommentSetting = microblogInfo.getObjectCount().isCommentSwitch();
                                CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().
                                        commentSwitch(microblog.getId(), "", "MICROBLOG", mCommentSetting, postParam.getBizContextId());
                                microblog.getObjectCount().setCommentSwitch(mCommentSetting);
                            }
                            new MicroblogSqlDao().deleteByLocalCreateAt(postParam.getLocalCreateAt(), scope, postParam.getBizContextId());
                            microblog.setUser(CurrentUserProvider.getCurrentUser());
                            new MicroblogSqlDao().save(microblog, scope, postParam.getBizContextId());
                        }
                    } catch (DaoException e) {
                        exception = e;
                        ErrorLogUtils.record("createMicroblog failed:" + e.getMessage());
                    }
                    result.microblog = microblog;

                    // One failed scope clears isAllsucceed, but the loop continues. The task still
                    // returns true, since per-scope failures are reported through progress rather
                    // than the final result.
                    if (microblog == null) {
                        isAllsucceed = false;
                    }
                    publishProgress(result);
                }

                // The video thumbnail file is removed only when a video was sent and every scope
                // succeeded, so a partly failed post keeps it for a resend.
                if (isAllsucceed && null != videoUri) {
                    try {
                        new File(postParam.getVideoInfo().videoThumbUri).delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return true;
            } catch (DaoException e) {
                exception = e;
                ErrorLogUtils.record("createMicroblog other exception:" + e.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onProgressUpdate(SendResult... values) {
            handlePublishProgress(values);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handlePublishResult(result);
        }

        /**
         * Runs once per scope. Success clears the draft cache, deletes the compressed video copy
         * if it still exists, and raises status 1 with the new id. Failure raises status 2 with
         * the message for the last recorded exception.
         */
        protected void handlePublishProgress(SendResult... values) {
            super.onProgressUpdate(values);
            SendResult result = values[0];
            MicroblogInfoExt microblog = result.microblog;

            long createAt = postParam.getLocalCreateAt();
            String msg = null;

            if (microblog != null) {
                msg = context.getString(R.string.weibo_send_weibo_success);
                DraftCacheConfig.getInstance();
                // getInstance is called first; the cache is cleared only when caching is enabled
                // and this post has a cache id.
                if(DraftCacheConfig.isCacheEnabled() && !TextUtils.isEmpty(postParam.getMicroblogCacheId())){
                    MicroblogCacheUtils.deleteCache(postParam.getMicroblogCacheId());
                }

                if (postParam.getVideoInfo() != null) {
                    String uri = postParam.getVideoInfo().getUri();
                    if (uri.contains("video_loki_")) {
                        File video = new File(uri);
                        if (video.exists()) {
                            video.delete();
                        }
                    }
                }

                // 1：发送成功
                sendStatusEvent(1,result.uuid, result.scope.scopeType, result.scope.scopeId, microblog.getId(), isReSend);
            } else {
                msg = ErrorMessageUtils.getErrorMessage(context, exception);
                // 2：发送失败
                sendStatusEvent(2,result.uuid, result.scope.scopeType, result.scope.scopeId, "", isReSend);
            }

            // Branch-17 scopes and posts started with isNeedToast false give no toast, but they
            // still broadcast and log statistics.
            if (result.scope.branch != 17 && needToast) {
                ToastUtils2.showMessage(context, msg);
            }

            // Broadcast for success and failure alike; a null microblog tells listeners this scope
            // failed.
            MicroblogBroadcaster.broadcastLocalMicroblogScope(context, microblog, createAt, result.scope, postParam.getBizContextId());

            StatisticsUtils.onEvent("发布微博", statTag);

        }

        /**
         * Always removes the sending registration made in the constructor and passes the last
         * exception, possibly null, to the privilege handler. A false result means the task
         * aborted before the per-scope loop, so every scope is broadcast as failed.
         */
        protected void handlePublishResult(Boolean result) {
            super.onPostExecute(result);
            SendingTaskManager.getInstance().removeSending(postParam.getLocalCreateAt());

            PrivilegePictureManger.handlePrivilegePictureError(exception);

            if (!result) {
                long createAt = postParam.getLocalCreateAt();

                String msg = ErrorMessageUtils.getErrorMessage(context, exception);
                ToastUtils2.showMessage(context, msg);


                for (MicroblogScope scope : scopeList) {
                    MicroblogBroadcaster.broadcastLocalMicroblogScope(context, null, createAt, scope, postParam.getBizContextId());
                    StatisticsUtils.onEvent("发布微博", statTag);
                }
            }
        }

    }

    /**
     * Lazily built device label, cached after the first getDeviceInfo call.
     */
    private static String deviceInfo;

    /** the client a comment is written on: the device (getDeviceInfo) */
    public static String getClientType() {
        return getDeviceInfo();
    }

    /** the addition a forward carries: none beyond its text */
    public static String getPublishAddition() {
        return null;
    }
    /**
     * Builds "manufacturer model" unless the model already contains the manufacturer text
     * (case-sensitive). For example, "Acme" and "A1" give "Acme A1", while "Acme" and "Acme A1"
     * give "Acme A1". If both are empty the result is "Android".
     */
    public static String getDeviceInfo() {
        if (deviceInfo == null) {
            StringBuilder builder = new StringBuilder();
            String model = Build.MODEL;
            String man = Build.MANUFACTURER;
            if (!model.contains(man)) {
                builder.append(man).append(" ");
            }
            builder.append(model);
            if (TextUtils.isEmpty(builder)) {
                builder.append("Android");
            }
            deviceInfo = builder.toString();
        }
        return deviceInfo;
    }

    /**
     * Nothing is stored for a null or empty scope list or a null post parameter; otherwise each
     * scope is handled in list order.
     */
    private static void saveFailedRecords(MicroblogInfoExt microblog , PostParam postParam, List<MicroblogScope> scopeList) {
        if (scopeList == null || scopeList.isEmpty()) {
            return;
        }
        if(postParam == null){
            return;
        }
        for (MicroblogScope scope : scopeList) {
            saveFailedRecord(postParam, scope, microblog);
        }
    }

    /**
     * Stores a failed-to-send copy of the given microblog only when no row exists yet for the
     * current user and this local creation time, so a resend does not add a duplicate. The lookup
     * takes no scope. A null microblog means nothing is stored.
     */
    private static void saveFailedRecord(PostParam postParam, MicroblogScope scope, MicroblogInfoExt microblog) {
        if(postParam == null){
            return;
        }
        if (scope == null) {
            return;
        }
        MicroblogSqlDao d = new MicroblogSqlDao();

        long uid = WeiboEnv.getCurrentUid();
        List<MicroblogInfoExt> list = d.queryByLocalCreateAt(uid, postParam.getLocalCreateAt());
        if (list == null || list.isEmpty()) {
            if(microblog == null){
                return;
            }
            // The same microblog object is changed and inserted, tagged with the failure flag, the
            // local creation time, this scope's fields, the request branch and the virtual org id.
            microblog.getPostParam().setIsFailToSend(true);
            microblog.setLTimestamp(postParam.getLocalCreateAt());
            microblog.setScopeId(scope.scopeId);
            microblog.setScopeType(scope.scopeType);
            microblog.setScopeExtend(scope.scopeExtend);
            microblog.setRequestFrom(scope.branch);
            microblog.getPostParam().setScope(scope);
            microblog.setVorgId(String.valueOf(WeiboEnv.getVirtualOrgId()));
            d.insert(microblog);
        }
    }
}
