/*
 * Fullscreen player screen. start packs the route parameters into Intent extras whose keys match
 * the @Restore names of the fields. afterCreate then builds the configuration, a VideoPlayer bound
 * to this activity and its listener, and starts the player. When the player application starts,
 * the content provider fetches video info for videoId. It copies the launch settings into that
 * info, stores it as a player argument, and converts the info's file and url lists into Video
 * entries. Leaving fullscreen or pressing back finishes the player.
 */
package com.nd.sdp.android.efv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.sdp.android.efv.base.BaseActivity;
import com.nd.sdp.android.efv.model.VideoInfo;
import com.nd.sdp.android.efv.service.ServiceManager;
import com.nd.sdp.android.efv.utils.AppUtils;
import com.nd.sdp.ele.android.video.ContentProvider;
import com.nd.sdp.ele.android.video.VideoConfiguration;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.delegate.ActivityDelegate;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.tools.VideoTypeUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * <p>Description： 视频播放界面
 */
public class EfvFullscreenVideoPlayActivity extends BaseActivity {

    /**
     * Plugin configuration file name passed to VideoConfiguration.
     */
    private static final String PLUGIN_PATH = "e_efv_video_configuration.xml";

    /**
     * This is set to null once the player finishes through the delegate, and onBackPressed checks
     * it.
     */
    private VideoPlayer mVideoPlayer;

    private VideoConfiguration mVideoConfiguration;

    // some params
    @Restore("videoId")
    private String videoId;

    @Restore("title")
    private String title;

    /**
     * -1 means no start was given. A larger value is multiplied by 1000 in convertVideoUrl and
     * forces a manual start position.
     */
    @Restore("startPos")
    private float startPos;

    @Restore("processReportMode")
    private int reportMode;

    @Restore("processReportInterval")
    private int reportInterval;

    @Restore("experienceMaxPos")
    private int experiencePos;

    @Restore("seekStatus")
    private int seekStatus;

    @Restore("assistParams")
    private String assistParams;

    @Restore("experiencingTip")
    private String experiencingTip;

    @Restore("experienceEndTip")
    private String experienceEndTip;

    @Restore("audioBackgroundPlayStatus")
    private int audioBgpStatus;

    @Restore("videoBackgroundPlayStatus")
    private int videoBgpStatus;

    public static void start(Context context, String videoId, String title,
                             float startPos, int reportMode, int reportInterval,
                             int experiencePos, int seekStatus, String assistParams,
                             String experiencingTip, String experienceEndTip,
                             int audioBgpStatus, int videoBgpStatus) {
        Intent intent = new Intent(context, EfvFullscreenVideoPlayActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These keys must stay in step with the @Restore names on the fields above.
        intent.putExtra("videoId", videoId);
        intent.putExtra("title", title);
        intent.putExtra("startPos", startPos);
        intent.putExtra("processReportMode", reportMode);
        intent.putExtra("processReportInterval", reportInterval);
        intent.putExtra("experienceMaxPos", experiencePos);
        intent.putExtra("seekStatus", seekStatus);
        intent.putExtra("assistParams", assistParams);
        intent.putExtra("experiencingTip", experiencingTip);
        intent.putExtra("experienceEndTip", experienceEndTip);
        intent.putExtra("audioBackgroundPlayStatus", audioBgpStatus);
        intent.putExtra("videoBackgroundPlayStatus", videoBgpStatus);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.efv_activity_video_player;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters here. The player builder reads mVideoConfiguration, and the listener and
        // start steps need mVideoPlayer to be set.
        buildVideoConfiguration();
        buildVideoPlayer();
        buildVideoListener();
        startPlayer();
    }

    // ---------------------VideoConfiguration 配置体相关-----------------------
    // builder
    private void buildVideoConfiguration() {
        mVideoConfiguration = new VideoConfiguration.Builder()
                .setPluginPath(PLUGIN_PATH)
                .build();
    }
    // ---------------------VideoConfiguration 配置体相关 end-----------------------


    // ---------------------VideoPlayer 播放控件相关-----------------------
    // builder
    private void buildVideoPlayer() {
        // The delegate ties the player to this activity and reports it as always fullscreen.
        mVideoPlayer = new VideoPlayer.Builder()
                .setAppDelegate(new ActivityDelegate(this) {
                    @Override
                    public void setFullScreen(boolean isFullScreen) {
                        // This screen has no windowed mode, so a request to leave fullscreen
                        // finishes the player instead.
                        if (!isFullScreen) {
                            this.finish(mVideoPlayer);
                        }
                    }

                    @Override
                    public boolean isFullScreen() {
                        return true;
                    }

                    @Override
                    public void finish(VideoPlayer player) {
                        super.finish(player);
                        // Clearing the field lets onBackPressed fall through to normal back
                        // handling once the player is gone.
                        mVideoPlayer = null;
                    }
                })
                .setConfiguration(mVideoConfiguration)
                .setContainerId(R.id.fl_player)
                .build();
    }
    // ---------------------VideoPlayer 播放控件相关 end-----------------------


    // ---------------------VideoListener-----------------------
    // builder
    private void buildVideoListener() {
        // The fetch runs only when the player application starts and asks the provider to load.
        mVideoPlayer.setOnVideoPlayerListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {
            @Override
            public void onApplicationStart(final VideoPlayer videoPlayer) {
                videoPlayer.open(new ContentProvider() {
                    @Override
                    public void load(final OnContentLoadingListener onContentLoadingListener) {
                        ServiceManager.getResourceApi().getVideoInfo(videoId)
                                .compose(EfvFullscreenVideoPlayActivity.this.applyIoSchedulers())
                                .subscribe(new Action1<VideoInfo>() {
                                    @Override
                                    public void call(VideoInfo videoInfo) {
                                        List<Video> videoList = convertVideoUrl(videoInfo);
                                        Bundle bundle = videoPlayer.getArguments();
                                        // getArguments may be null on the first open, so a new
                                        // Bundle is used then.
                                        bundle = bundle == null ? new Bundle() : bundle;
                                        // Launch parameters override whatever the service
                                        // returned, before the info is stored under its simple
                                        // class name.
                                        videoInfo.setReportMode(reportMode);
                                        videoInfo.setReportInterval(reportInterval);
                                        videoInfo.setExperiencePos(experiencePos);
                                        // Only seekStatus 1 sets the flag; any other value, such
                                        // as 0 or 2, clears it.
                                        videoInfo.setDrawable(seekStatus == 1);
                                        videoInfo.setAssistParams(assistParams);
                                        videoInfo.setExperiencingTip(experiencingTip);
                                        videoInfo.setExperienceEndTip(experienceEndTip);
                                        bundle.putSerializable(VideoInfo.class.getSimpleName(), videoInfo);
                                        videoPlayer.setArguments(bundle);
                                        // Arguments are set first, so they are in place when the
                                        // video list is handed over.
                                        onContentLoadingListener.onContentLoadingComplete(videoList);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(final Throwable throwable) {
                                        // The failure is reported on the main looper after 100 ms.
                                        // Only the message is carried into the new Exception, and
                                        // the original cause and stack are dropped.
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                onContentLoadingListener.onContentLoadingFailed(new Exception(throwable.getMessage()));
                                            }
                                        }, 100);
                                    }
                                });
                    }
                });
            }

            @Override
            public void onApplicationStop(VideoPlayer videoPlayer) {

            }
        });
    }

    // Builds one Video per url entry, paired with the file entry at the same index
    private List<Video> convertVideoUrl(VideoInfo videoInfo) {
        List<Video> videoList = new ArrayList<>();
        List<VideoInfo.FilesBean> filesBeanList = videoInfo.getFiles();
        List<VideoInfo.UrlsBean> urlsBeanList = videoInfo.getUrls();
        // The loop runs over the urls, so files must have at least as many entries or get(i)
        // throws. Each url entry must also hold at least one url, since only the first is used.
        for (int i = 0; i < urlsBeanList.size(); i++) {
            VideoInfo.FilesBean filesBean = filesBeanList.get(i);
            VideoInfo.UrlsBean urlsBean = urlsBeanList.get(i);
            Video video = new Video();
            video.setVideoUrl(urlsBean.getUrls().get(0));
            video.setVideoId(videoInfo.getId());
            video.setQuality(Quality.map(filesBean.getQuality()));
            video.setType(VideoTypeUtil.getTypeFromUrl(urlsBean.getUrls().get(0)));
            // A title passed at launch wins over the service title.
            video.setTitle(TextUtils.isEmpty(title) ? videoInfo.getTitle() : title);
            // For example, startPos 12.5 gives Manual with a last position of 12500, while the
            // default -1 gives Auto.
            if (startPos > -1) {
                video.setLastPositionType(Video.LastPositionType.Manual);
                video.setLastPosition((long) (startPos * 1000));
            } else {
                video.setLastPositionType(Video.LastPositionType.Auto);
            }
            // Language and audio index are set only when the file names an audio language.
            if (!TextUtils.isEmpty(filesBean.getAudioLanguage())) {
                video.setLanguage(filesBean.getAudioLanguage());
                video.setAudioIndex(filesBean.getAudioIndex());
            }
            videoList.add(video);
        }
        return videoList;
    }


    // ---------------------VideoListener end-----------------------

    // some operation
    private void startPlayer() {
        mVideoPlayer.setVideoCheckStrategyFlag(1);
        mVideoPlayer.enableDebugLog(AppUtils.isDebug(this));
        // Each background flag is on only for a value of 1, so the component defaults keep audio
        // on and video off.
        mVideoPlayer.setVideoBgPlay(videoBgpStatus == 1);
        mVideoPlayer.setAudioBgPlay(audioBgpStatus == 1);
        mVideoPlayer.start(EngineType.ORIGINAL);
    }

    @Override
    public void onBackPressed() {
        // While a player exists, back finishes it. After the delegate has cleared mVideoPlayer,
        // back behaves as usual.
        if (mVideoPlayer != null) {
            mVideoPlayer.finish();
        } else {
            super.onBackPressed();
        }
    }

}
