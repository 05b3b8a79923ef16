/*
 * Drives a single shared VideoPlayer for exam audio and video. startVideo, startAudio and
 * startVideoByFullScreen record a MediaConfig and a start type, then either build and start a
 * player at once through startMedia and prepare, or, when the previous player is still unreleased,
 * set mIsContinuePlay and wait. The helper passes itself to stopAsync as the release listener, so
 * released() resumes the pending start with the stored config. A one-second timer shows a toast
 * and drops the pending start if the old player is still unreleased by then. Cover views are
 * hidden while playing and shown again on finish.
 */
package com.nd.hy.android.ele.exam.media.helper;

import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.media.common.MediaStartType;
import com.nd.hy.android.ele.exam.media.config.MediaConfig;
import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.android.ele.exam.media.utils.ToastUtil;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.sdp.ele.android.video.ContentProvider;
import com.nd.sdp.ele.android.video.VideoConfiguration;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoPlayerReleaseListener;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.delegate.ActivityDelegate;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * mediaPlayer 集成类
 */
public class MediaPlayHelper implements OnVideoPlayerReleaseListener {

    /**
     * Bounds for getMediaLayoutId(); the ids it hands out run from MIN + 1 up to MAX before
     * wrapping.
     */
    private static final int MIN_MEDIA_LAYOUT_ID = 0x10000000;
    private static final int MAX_MEDIA_LAYOUT_ID = 0x7F000000;
    /**
     * Default plugin config paths, used when the MediaConfig gives an empty audio or video plugin
     * path.
     */
    private static final String VIDEO_CONFIG_PATH = "ele_exam_video.xml";
    private static final String AUDIO_CONFIG_PATH = "ele_exam_audio.xml";

    private VideoPlayer mVideoPlayer;
    private MediaConfig mMediaConfig;
    private View mCoverView;
    /**
     * Set when a start request must wait for the old player to release; released() consumes it,
     * and the toast timer clears it to cancel the wait.
     */
    private boolean mIsContinuePlay;
    private Subscription mToastSubscription;
    /**
     * Read by startMedia to choose the audio or video setup; each public start method writes it
     * before startMedia can run.
     */
    private MediaStartType mMediaStartType;
    /**
     * Returned by the delegate's isFullScreen(); true only after startVideoByFullScreen, false for
     * audio and inline video.
     */
    private boolean mIsFullScreen;
    private int mMediaLayoutId = MIN_MEDIA_LAYOUT_ID;
    private static MediaPlayHelper sInstance;

    /**
     * Lazily creates the single helper with double-checked locking, so all callers share one
     * player and one pending-start state.
     */
    public static MediaPlayHelper getInstance() {
        if (sInstance == null) {
            synchronized (MediaPlayHelper.class) {
                if (sInstance == null) {
                    sInstance = new MediaPlayHelper();
                }
            }
        }
        return sInstance;
    }

    private MediaPlayHelper() {
    }

    /**
     * Builds a new VideoPlayer for the given plugin config and container id and replaces
     * mVideoPlayer with it. Content is supplied only once the player reports it has started,
     * through the listener below, and callers then start it through start().
     */
    private void prepare(String configPath, final MediaConfig mediaConfig) {

        //mediaPlayer配置相关
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder().setPluginPath(configPath).build();

        //mediaPlayer构建
        final FragmentActivity fragmentActivity = mediaConfig.getFragmentActivity();

        mVideoPlayer = new VideoPlayer.Builder().setAppDelegate(new ActivityDelegate(fragmentActivity) {
            @Override
            public void setFullScreen(boolean isFullScreen) {
                // The requested mode is ignored: any full-screen change stops the player and
                // closes the host activity if it is still open.
                finish(mVideoPlayer);
                if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                    fragmentActivity.finish();
                }
            }

            @Override
            public boolean isFullScreen() {//音频：isFullScreen 应该返回false
                return mIsFullScreen;
            }

            @Override
            public void finish(VideoPlayer videoPlayer) {
                Ln.d("MediaPlayer --> finish --> stopAsync");
                // Pauses before the asynchronous stop and registers the helper as release
                // listener, so a pending start can continue in released(); the stored cover is
                // then re-enabled and shown again.
                if (videoPlayer != null) {
                    videoPlayer.pause();
                    videoPlayer.stopAsync(MediaPlayHelper.this);
                }
                if (mCoverView != null) {
                    mCoverView.setEnabled(true);
                    mCoverView.setVisibility(View.VISIBLE);
                }
            }
        }).setContainerId(mediaConfig.getFlMediaId()).setConfiguration(videoConfiguration).build();
        mVideoPlayer.setOnVideoPlayerListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {
            @Override
            public void onApplicationStart(VideoPlayer application) {
                if (mVideoPlayer != null) {
                    mVideoPlayer.open(new ContentProvider() {

                        @Override
                        public void load(OnContentLoadingListener onVideoLoadingListener) {
                            // Each UrlInfo becomes one Video using only its first URL, so every
                            // UrlInfo must hold at least one URL; all entries share the media id
                            // and the configured start position as a manual last position.
                            MediaResource mediaResource = mediaConfig.getMediaResource();
                            if (mediaResource != null) {
                                List<MediaResource.UrlInfo> urlInfos = mediaResource.getUrlInfoList();
                                if (urlInfos != null) {
                                    List<Video> videos = new ArrayList<>();
                                    Video video;
                                    for (MediaResource.UrlInfo urlInfo : urlInfos) {
                                        String url = urlInfo.getUrls().get(0);
                                        video = new Video();
                                        video.setQuality(Quality.map(urlInfo.getQuality()));
                                        video.setVideoUrl(url);
                                        video.setType(getVideoType(url));
                                        video.setVideoId(mediaResource.getMediaId());
                                        video.setLastPositionType(Video.LastPositionType.Manual);
                                        video.setLastPosition(mediaConfig.getStartPosition());
                                        videos.add(video);
                                    }
                                    // The listener is notified only when both the resource and its
                                    // URL list are non-null; otherwise onContentLoadingComplete is
                                    // not called.
                                    onVideoLoadingListener.onContentLoadingComplete(videos);
                                }
                            } else {
                                Ln.d("mediaResource is null");
                            }
                        }
                    });
                }
            }

            @Override
            public void onApplicationStop(VideoPlayer application) {
            }
        });
        mVideoPlayer.enableDebugLog(true);
    }

    @Override
    public void released() {
        Ln.d("mediaPlayer is released");
        // Cancels the pending toast timer first, since the wait it guards has ended.
        if (mToastSubscription != null && !mToastSubscription.isUnsubscribed()) {
            mToastSubscription.unsubscribe();
        }

        // The flag is cleared before startMedia so this callback starts the stored config only
        // once; the start is skipped if the host activity is gone or finishing, or if the toast
        // timer already cleared the flag.
        if (mIsContinuePlay && !isActivityFinish()) {
            mIsContinuePlay = false;
            startMedia(mMediaConfig);
        }
    }

    private boolean isActivityFinish() {
        // True when there is no config, no activity, or the activity is finishing.
        return (mMediaConfig == null || mMediaConfig.getFragmentActivity() == null ||
                mMediaConfig.getFragmentActivity().isFinishing());
    }

    private void startMedia(final MediaConfig mediaConfig) {
        Ln.d("startMedia mMediaStartType：" + this.mMediaStartType);

        // Branches on the mMediaStartType field, not on the argument, so the start type must be
        // set before calling. Audio also shows the plugin in the container, while video sets the
        // resource's front cover URL on the player.
        switch (this.mMediaStartType) {
            case AUDIO:
                String audioPluginPath = mediaConfig.getAudioCtrBarPluginPath();
                if (TextUtils.isEmpty(audioPluginPath)) {
                    audioPluginPath = AUDIO_CONFIG_PATH;
                }
                prepare(audioPluginPath, mediaConfig);
                mVideoPlayer.showPlugin(mediaConfig.getFlMediaId());
                start(mediaConfig.getCoverView());
                break;
            case VIDEO:
            case FULL_VIDEO:
                String videoPluginPath = mediaConfig.getVideoPluginPath();
                if ( TextUtils.isEmpty(videoPluginPath) ) {
                    videoPluginPath = VIDEO_CONFIG_PATH;
                }
                prepare(videoPluginPath, mediaConfig);

                MediaResource mediaResource = mediaConfig.getMediaResource();
                if (mediaResource != null) {
                    mVideoPlayer.setCoverUrl(mediaResource.getFrontCoverUrl());
                }
                start(mediaConfig.getCoverView());
                break;
            default:
        }
    }

    /**
     * start video
     */
    public boolean startVideo(MediaConfig mediaConfig) {
        if (mediaConfig == null) {
            Ln.e("mediaConfig is null.");
            return false;
        }

        // Refuses to replace a preparing or playing media whose config is not interruptible,
        // returning false without touching any state.
        if (checkInterrupt()) {
            return false;
        }

        // Asks the current player to stop and shows its cover again before the new state is
        // stored.
        finish();

        this.mMediaStartType = MediaStartType.VIDEO;
        this.mMediaConfig = mediaConfig;
        this.mIsFullScreen = false;

        // The stop is asynchronous, so the old player may still be unreleased; the start is then
        // deferred to released() and true is still returned. Example: a clip is playing when a new
        // video is requested, so finish() asks it to stop, this branch sets mIsContinuePlay, and
        // released() later calls startMedia with the new config.
        if (mVideoPlayer != null && !mVideoPlayer.isReleased()) {
            mIsContinuePlay = true;
            showToastIfNecessary(mediaConfig);
        } else {
            mIsContinuePlay = false;
            startMedia(mediaConfig);
        }
        return true;
    }

    /**
     * @param ctx 当前context
     * @param flId videoPlug所在fl的id
     */
    public void startVideoByFullScreen(FragmentActivity ctx, @IdRes int flId) {

        // Depends on a config stored by a previous start; its resource, cover, plugin path and
        // interruptible flag are copied into a config for the new activity and container.
        if (mMediaConfig == null) {
            Ln.e("startVideo failure because mMediaConfig == null");
            return;
        }
        long startPosition = 0;

        //如果有继续播放的位置
        if (mVideoPlayer != null && mVideoPlayer.isStart()) {
            Video activeVideo = mVideoPlayer.getActiveVideo();
            if (activeVideo != null) {
                startPosition = activeVideo.getLastPosition();
            }
        }

        MediaConfig config = new MediaConfig.Builder()
                .setFragmentActivity(ctx)
                .setFlMediaId(flId)
                .setMediaResource(mMediaConfig.getMediaResource())
                .setCoverView(mMediaConfig.getCoverView())
                .setStartPosition(startPosition)
                .setVideoPluginPath(TextUtils.isEmpty(mMediaConfig.getVideoPluginPath()) ? VIDEO_CONFIG_PATH : mMediaConfig.getVideoPluginPath())
                .setInterruptible(mMediaConfig.isInterruptible()).build();
        this.mMediaStartType = MediaStartType.FULL_VIDEO;
        this.mMediaConfig = config;
        this.mIsFullScreen = true;

        // Unlike startVideo, this path does not check interruption, stop the current player or
        // start the toast timer; it only waits for a release if the player is still alive.
        if (mVideoPlayer != null && !mVideoPlayer.isReleased()) {
            mIsContinuePlay = true;
        } else {
            mIsContinuePlay = false;
            startMedia(config);
        }
    }

    /**
     * start audio
     */
    public boolean startAudio(MediaConfig mediaConfig) {

        if (mediaConfig == null) {
            Ln.e("start audio fail. mediaConfig is null.");
            return false;
        }

        if (checkInterrupt()) {
            return false;
        }

        // Same sequence as startVideo, but with AUDIO as start type, so startMedia uses the audio
        // plugin path and shows the plugin in the container.
        finish();
        this.mMediaConfig = mediaConfig;
        this.mMediaStartType = MediaStartType.AUDIO;
        this.mIsFullScreen = false;

        if (mVideoPlayer != null && !mVideoPlayer.isReleased()) {
            mIsContinuePlay = true;
            showToastIfNecessary(mediaConfig);
        } else {
            mIsContinuePlay = false;
            startMedia(mediaConfig);
        }
        return true;
    }

    private void showToastIfNecessary(final MediaConfig mediaConfig) {
        // Waits one second, then checks on the main thread whether the old player is still
        // unreleased; if so it shows a toast and clears mIsContinuePlay, so a later release does
        // not start this config. Errors from the timer are ignored.
        mToastSubscription = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (mVideoPlayer != null && !mVideoPlayer.isReleased()) {//一秒后依然没有释放 则显示toast
                            ToastUtil.toast(mediaConfig.getFragmentActivity(), R.string.ele_exam_media_release);
                            mIsContinuePlay = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * @param coverView 音频-语音提示图标，视频-封面图
     */
    public void start(View coverView) {
        // With no player this does nothing and does not record the cover; otherwise the cover is
        // hidden and remembered so finish() can show it again.
        if (mVideoPlayer != null) {
            mVideoPlayer.start();
            mCoverView = coverView;
            if (coverView != null) {
                coverView.setVisibility(View.GONE);
            }
        }
    }

    public void pause() {
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
    }

    /**
     * 显示之前的封面图
     */
    private void showBeforeCoverView() {
        if (mCoverView != null) {
            mCoverView.setVisibility(View.VISIBLE);
        }
    }

    public void finish() {
        // Skips stopAsync for an already released player, but always shows the last recorded
        // cover.
        if (mVideoPlayer != null && !mVideoPlayer.isReleased()) {
            Ln.d("MediaPlayer --> stopAsync");
            mVideoPlayer.stopAsync(this);
        }
        showBeforeCoverView();
    }

    public void finish(int mediaViewId) {
        if (mMediaConfig == null) {
            Ln.d("mMediaConfig is null");
            return;
        }

        // Stops only when the id matches the current config's container id, so a stale view cannot
        // stop newer playback.
        if (mediaViewId == mMediaConfig.getFlMediaId()) {
            finish();
        } else {
            Ln.e("mediaViewId != mCurMediaViewId!");
        }
        Ln.d("mediaViewId:%1$d, mCurMediaViewId:%2$d", mediaViewId, mMediaConfig.getFlMediaId());
    }

    @IdRes
    public synchronized int getMediaLayoutId() {

        // Synchronized so that concurrent callers get distinct ids. The counter is
        // pre-incremented: the first call returns 0x10000001, and after it has returned 0x7F000000
        // the next call resets to MIN and returns 0x10000001 again.
        if (mMediaLayoutId >= MAX_MEDIA_LAYOUT_ID) {
            mMediaLayoutId = MIN_MEDIA_LAYOUT_ID;
        }
        return ++mMediaLayoutId;
    }

    private Video.Type getVideoType(String url) {
        // Matches by file suffix: .mp4 gives Mp4, .mp3 gives mp3, and .f4v or any other ending,
        // such as .m3u8, gives f4v. url must not be null.
        return url.endsWith(".mp4") ? Video.Type.Mp4 : (url.endsWith(".f4v") ? Video.Type.f4v : (url.endsWith(".mp3") ? Video.Type.mp3 : Video.Type.f4v));
    }

    private boolean checkInterrupt() {
        //播放正在进行中 /正在缓存 && 当前的媒体不可以被打断
        return mVideoPlayer != null &&
                (mVideoPlayer.getVideoState() == VideoState.Preparing || mVideoPlayer.getVideoState() == VideoState.Playing) &&
                !mMediaConfig.isInterruptible();
    }
}
