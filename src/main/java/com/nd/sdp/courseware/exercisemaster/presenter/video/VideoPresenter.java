/*
 * Connects player events from the H5 page to the device's video recorder and video player. create
 * registers two event processors and an activity-result handler on the parent presenter, and
 * destroy removes them again, so create must run before any event can arrive. A record event of
 * type "open" launches the recording screen; its result comes back through onActivityResult under
 * mRequestCode and is forwarded to the page under the callback key. A play event only starts
 * playback of the given URL and sends nothing back.
 */
package com.nd.sdp.courseware.exercisemaster.presenter.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.sdp.courseware.exercise.common.util.ObjectMapperUtils;
import com.nd.sdp.courseware.exercisemaster.model.ActivityKey;
import com.nd.sdp.courseware.exercisemaster.model.RequestCode;
import com.nd.sdp.courseware.exercisemaster.model.player.BaseData;
import com.nd.sdp.courseware.exercisemaster.model.player.PlayerBaseRequest;
import com.nd.sdp.courseware.exercisemaster.model.player.VideoCameraData;
import com.nd.sdp.courseware.exercisemaster.presenter.BaseSubPresenter;
import com.nd.sdp.courseware.exercisemaster.presenter.IActivityResultProcessor;
import com.nd.sdp.courseware.exercisemaster.presenter.IParentPresenter;
import com.nd.sdp.courseware.exercisemaster.presenter.IPlayerEventProcessor;
import com.nd.sdp.courseware.exercisemaster.presenter.ISubPresenter;

public class VideoPresenter extends BaseSubPresenter implements IActivityResultProcessor{


    private final String TAG = "RecordVideoPresenter";
    private final String mRecordEventKey = "VideoCamera";
    private final String mPlayVideoEventKey = "VideoPlayer";
    /**
     * Event key for every result sent back to the page, both for failures and for finished
     * recordings.
     */
    private final String mPlayerCallBackEventKey = "VideoCameraCallback";

    private final String OPEN = "open";

    /**
     * Serves as both the minimum recording length and the floor for a requested limit: a requested
     * limit of 2 becomes 3, while 10 stays 10.
     */
    private final int MIN_VIDEO_TIME = 3;
    /**
     * Request code used both to launch the recorder and to route its result back here. It is taken
     * from the parent's mapping for ActivityKey.VIDEO, or from RequestCode.VIDEO when that mapping
     * returns a negative value.
     */
    private int mRequestCode;

    /**
     * Plays a video only when the activity is a FragmentActivity and the parsed data has a
     * non-empty URL; otherwise it just logs. It always returns false.
     */
    private IPlayerEventProcessor mPlayVideoProcessor = new IPlayerEventProcessor() {
        @Override
        public boolean playerCall(String eventName, String eventData) {
            Context mContext = mParent.getActivity();
            if(mContext != null && mContext instanceof FragmentActivity) {
                final PlayerBaseRequest<BaseData> videoPlayData = ObjectMapperUtils
                        .createFromJson(eventData, PlayerBaseRequest.class, BaseData.class);
                if(videoPlayData != null && videoPlayData.getData() != null) {
                    if (TextUtils.isEmpty(videoPlayData.getData().getUrl())) {
                        Log.e(TAG, "url is null");
                    } else {
                        // Posted so that the player is started on the main thread, whichever
                        // thread delivered the event.
                        mParent.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MediaRecorderFactory.playVideo((FragmentActivity)
                                                mParent.getActivity(),
                                        videoPlayData.getData().getUrl());
                            }
                        });
                    }
                } else {
                    Log.e(TAG, "videoPlayData is null");
                }
            }
            return false;
        }
    };

    /**
     * Unlike the play handler, this one reports status -1 to the page when there is no activity.
     * Otherwise it dispatches on the request type on the UI thread. It always returns false.
     */
    private IPlayerEventProcessor mRecordVideoProcessor = new IPlayerEventProcessor() {
        @Override
        public boolean playerCall(String eventName, String eventData) {
            Log.d(TAG, "eventName:"+eventName + ";eventData:" + eventData);
            final PlayerBaseRequest<VideoCameraData> videoRequestData = ObjectMapperUtils
                    .createFromJson(eventData, PlayerBaseRequest.class, VideoCameraData.class);
            if(videoRequestData != null && videoRequestData.getData() != null) {
                final String type = videoRequestData.getType();
                if (mParent.getActivity() == null) {
                    Log.e(TAG, "mParent is null");
                    sendCallback(type, -1, null, null);
                } else {
                    mParent.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null type is mapped to an empty string so the switch does not
                            // throw. Only "open" is acted on; any other type is logged and gets no
                            // callback.
                            switch (type == null ? "" : type) {
                                case OPEN:
                                    // Requested limits at or below MIN_VIDEO_TIME are raised to
                                    // it: 0 or 3 gives 3, while 30 stays 30.
                                    int timeLimit = MIN_VIDEO_TIME;
                                    if(videoRequestData.getData().getTimeLimit() > MIN_VIDEO_TIME) {
                                        timeLimit = videoRequestData.getData().getTimeLimit();
                                    }
                                    open(timeLimit);
                                    break;
                                default:
                                    Log.e(TAG, "无效的操作");
                                    break;
                            }
                        }
                    });

                }
            } else {
                Log.e(TAG, "videoRequestData is null");
            }
            return false;
        }
    };

    /**
     * Only RESULT_OK with a VideoInfo extra produces a callback, with status 0 and the file and
     * thumbnail paths. A cancelled or empty result sends nothing to the page.
     */
    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            VideoInfo videoInfo = (VideoInfo)data.getSerializableExtra("video_info");
            if (videoInfo != null) {
                String url = videoInfo.getVideoFilePath();
                String thumbUrl = videoInfo.getVideoThumbImgPath();
                sendCallback(OPEN, 0, url, thumbUrl);
                Log.d(TAG, "视频录制完成 url:"+url);
            } else {
                Log.e(TAG, "视频录制失败 videoInfo is null");
            }
        }
    }

    @Override
    public ISubPresenter create(IParentPresenter presenter) {
        super.create(presenter);

        mRequestCode = mParent.getActivityCode(ActivityKey.VIDEO);
        if(mRequestCode < 0) mRequestCode = RequestCode.VIDEO.getCode();

        mParent.registerPlayerProcessor(mRecordEventKey, mRecordVideoProcessor);
        mParent.registerPlayerProcessor(mPlayVideoEventKey, mPlayVideoProcessor);
        mParent.registerActivityResultProcessor(mRequestCode, this);
        return this;
    }

    @Override
    public void destroy() {
        if(null != mParent) {
            mParent.unRegisterPlayerProcessor(mRecordEventKey, mRecordVideoProcessor);
            mParent.unRegisterPlayerProcessor(mPlayVideoEventKey, mPlayVideoProcessor);
            mParent.unRegisterActivityResultProcessor(this);
        }
    }

    /**
     * Builds recorder options from the clamped limit and starts the recording activity for a
     * result under mRequestCode, which is later received in onActivityResult. If the activity is
     * gone, it reports status -1 instead.
     */
    private void open(int timeLimit) {
        if(mParent.getActivity() == null) {
            Log.e(TAG, "open video fail, activity is null");
            sendCallback(OPEN, -1, null, null);
        } else {
            // 初始化录制配置信息
            RecorderOption recordConfig = new RecorderOption(480, 320);
            recordConfig.setIsExactly(false);
            recordConfig.setMaxVideoDuration(timeLimit);
            recordConfig.setMinVideoDuration(MIN_VIDEO_TIME);
            recordConfig.setVideoOutputPath("");

            MediaRecorderFactory.toRecordVideoActivity(mParent.getActivity(), recordConfig, mRequestCode);
        }
    }


    /**
     * Adds the fixed callback key to each result. Status 0 marks a finished recording and -1 a
     * missing activity; these are the only two values used here.
     */
    private void sendCallback(String type, int status, String url, String thumbUrl) {
        sendCallbackToH5(mPlayerCallBackEventKey, type, status, null, url, thumbUrl);
    }
}
