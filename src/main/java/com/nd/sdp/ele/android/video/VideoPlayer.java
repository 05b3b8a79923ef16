package com.nd.sdp.ele.android.video;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoPlayerReleaseListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * The video player application, built for a host (its delegate) and the container it plays in. This one decodes and
 * renders nothing: it keeps the player's state (started, the videos opened, playing or paused, its settings) and
 * tells its listener and host when it starts and finishes.
 */
public class VideoPlayer extends PluginApplication {

    private final VideoDelegate mAppDelegate;
    private final int mContainerId;
    private final VideoConfiguration mConfiguration;
    private final List<Video> mVideos = new ArrayList<Video>();
    private OnApplicationListener<VideoPlayer> mOnVideoPlayerListener;
    private int mVideoCheckStrategyFlag;
    private ScaleType mScale;
    private boolean mVideoBgPlay;
    private boolean mStarted;
    private boolean mPlaying;
    private EngineType mEngineType;
    private String mCoverUrl;
    private boolean mDebugLog;

    private VideoPlayer(Builder builder) {
        mAppDelegate = builder.mAppDelegate;
        mContainerId = builder.mContainerId;
        mConfiguration = builder.mConfiguration;
    }

    public void setVideoCheckStrategyFlag(int videoCheckStrategyFlag) {
        mVideoCheckStrategyFlag = videoCheckStrategyFlag;
    }

    public void setOnVideoPlayerListener(OnApplicationListener<VideoPlayer> onVideoPlayerListener) {
        mOnVideoPlayerListener = onVideoPlayerListener;
    }

    public void setScale(ScaleType scale) {
        mScale = scale;
    }

    public void setVideoBgPlay(boolean videoBgPlay) {
        mVideoBgPlay = videoBgPlay;
    }

    /** Starts the application once; the listener then opens the content. */
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        NotificationService.setRunning(getAppId(), true);
        if (mOnVideoPlayerListener != null) {
            mOnVideoPlayerListener.onApplicationStart(this);
        }
    }

    /** Starts the application with the given decoding engine. */
    public void start(EngineType engineType) {
        mEngineType = engineType;
        start();
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public void enableDebugLog(boolean debugLog) {
        mDebugLog = debugLog;
    }

    /** Hands the full-screen switch to the host. */
    public void setFullScreen(boolean isFullScreen) {
        if (mAppDelegate != null) {
            mAppDelegate.setFullScreen(isFullScreen);
        }
    }

    /** Whether the host shows the player full screen. */
    public boolean isFullScreen() {
        return mAppDelegate != null && mAppDelegate.isFullScreen();
    }

    /** Not started, or stopped since. */
    public boolean isReleased() {
        return !mStarted;
    }

    /** Stops the application without asking the host to finish, then tells the release listener. */
    public void stopAsync(OnVideoPlayerReleaseListener releaseListener) {
        if (mStarted) {
            mStarted = false;
            mPlaying = false;
            NotificationService.setRunning(getAppId(), false);
            if (mOnVideoPlayerListener != null) {
                mOnVideoPlayerListener.onApplicationStop(this);
            }
        }
        if (releaseListener != null) {
            releaseListener.released();
        }
    }

    /** Loads the videos of the provider; playing starts once there is one. */
    public void open(ContentProvider contentProvider) {
        contentProvider.load(new OnContentLoadingListener() {
            @Override
            public void onContentLoadingComplete(List<Video> videos) {
                mVideos.clear();
                if (videos != null) {
                    mVideos.addAll(videos);
                }
                mPlaying = mStarted && !mVideos.isEmpty();
            }
        });
    }

    public void play() {
        mPlaying = mStarted && !mVideos.isEmpty();
    }

    public void pause() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /** Stops the application and tells its listener and host; it can be started again after. */
    public void finish() {
        if (!mStarted) {
            return;
        }
        mStarted = false;
        mPlaying = false;
        NotificationService.setRunning(getAppId(), false);
        if (mOnVideoPlayerListener != null) {
            mOnVideoPlayerListener.onApplicationStop(this);
        }
        if (mAppDelegate != null) {
            mAppDelegate.finish(this);
        }
    }

    public static class Builder {
        private VideoDelegate mAppDelegate;
        private int mContainerId;
        private VideoConfiguration mConfiguration;

        public Builder setAppDelegate(VideoDelegate appDelegate) {
            mAppDelegate = appDelegate;
            return this;
        }

        public Builder setContainerId(int containerId) {
            mContainerId = containerId;
            return this;
        }

        public Builder setConfiguration(VideoConfiguration configuration) {
            mConfiguration = configuration;
            return this;
        }

        public VideoPlayer build() {
            return new VideoPlayer(this);
        }
    }
}
