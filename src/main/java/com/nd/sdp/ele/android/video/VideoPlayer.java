package com.nd.sdp.ele.android.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoPlayerReleaseListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.AbsVideoEngine;
import com.nd.sdp.ele.android.video.engine.VideoEngineManager;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.PlayErrorType;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.plugins.VideoCheckerPlugin;
import com.nd.sdp.ele.android.video.plugins.VideoErrorStrategyPlugin;
import com.nd.sdp.ele.android.video.strategy.VideoCheckStrategy;
import com.nd.sdp.ele.android.video.tools.VideoCategoryHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The video player application, built for a host (its delegate) and the container it plays in. Started, it makes its
 * engine (VideoEngineManager: Android's media player); the videos a provider loads are played one after the other
 * from the first (at its last position), and the engine's states are told to the player's plug-ins and listeners
 * through its NotificationService. It tells its listener and host when it starts and finishes.
 */
public class VideoPlayer extends PluginApplication implements AbsVideoEngine.OnEngineListener {

    private final VideoDelegate mAppDelegate;
    private final int mContainerId;
    private final VideoConfiguration mConfiguration;
    private final List<Video> mVideos = new ArrayList<Video>();
    private OnApplicationListener<VideoPlayer> mOnVideoPlayerListener;
    private Integer mVideoCheckStrategyFlag;
    private VideoCheckStrategy mVideoCheckStrategy;
    private ScaleType mScale;
    private boolean mVideoBgPlay;
    private boolean mAudioBgPlay;
    private boolean mStarted;
    private EngineType mEngineType;
    private String mCoverUrl;
    private boolean mDebugLog;
    private AbsVideoEngine mVideoEngine;
    private Video mActiveVideo;
    private final Bundle mArguments = new Bundle();

    private VideoPlayer(Builder builder) {
        mAppDelegate = builder.mAppDelegate;
        mContainerId = builder.mContainerId;
        mConfiguration = builder.mConfiguration;
    }

    public void setVideoCheckStrategyFlag(int videoCheckStrategyFlag) {
        mVideoCheckStrategyFlag = videoCheckStrategyFlag;
        mVideoCheckStrategy = null;
    }

    /** How the videos are checked before playing (the flags set, else VideoCheckStrategy's default). */
    public VideoCheckStrategy getVideoCheckStrategy() {
        if (mVideoCheckStrategy == null) {
            mVideoCheckStrategy = mVideoCheckStrategyFlag == null ? new VideoCheckStrategy(getContext(), getAppId())
                    : new VideoCheckStrategy(getContext(), getAppId(), mVideoCheckStrategyFlag);
        }
        return mVideoCheckStrategy;
    }

    public void setOnVideoPlayerListener(OnApplicationListener<VideoPlayer> onVideoPlayerListener) {
        mOnVideoPlayerListener = onVideoPlayerListener;
    }

    public void setScale(ScaleType scale) {
        mScale = scale;
        if (mVideoEngine != null) {
            mVideoEngine.setScale(scale);
        }
    }

    public ScaleType getScale() {
        return mScale;
    }

    /** Sets the device's media volume (in the steps of core.system.Volume). */
    public void setVolume(int volume) {
        new com.nd.sdp.ele.android.video.core.system.Volume(getContext()).setVolume(volume);
    }

    /** What the host hands the player's plug-ins (course, resource ids...). */
    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        mArguments.clear();
        if (arguments != null) {
            mArguments.putAll(arguments);
        }
    }

    public int getContainerId() {
        return mContainerId;
    }

    public VideoConfiguration getConfiguration() {
        return mConfiguration;
    }

    public Context getContext() {
        return mAppDelegate == null ? null : mAppDelegate.getContext();
    }

    public FragmentManager getFragmentManager() {
        return mAppDelegate == null ? null : mAppDelegate.getFragmentManager();
    }

    /** The engine of the started player (null before start and after it stopped). */
    public AbsVideoEngine getVideoEngine() {
        return mVideoEngine;
    }

    public List<Video> getVideoList() {
        return mVideos;
    }

    /** The video being played (the first loaded one until another is played). */
    public Video getActiveVideo() {
        return mActiveVideo;
    }

    public VideoState getVideoState() {
        return mVideoEngine == null ? null : mVideoEngine.getVideoState();
    }

    /** The play position (ms). */
    public long getTime() {
        return mVideoEngine == null ? 0 : mVideoEngine.getTime();
    }

    /** The length of the active video (ms): the engine's once known, else the video's own. */
    public long getLength() {
        long length = mVideoEngine == null ? 0 : mVideoEngine.getLength();
        if (length <= 0 && mActiveVideo != null) {
            length = mActiveVideo.getLength();
        }
        return length;
    }

    public boolean isStart() {
        return mStarted;
    }

    /** Plays the video from the position (ms), unless a listener holds it back. */
    public void playVideo(Video video, long position) {
        if (!mStarted || video == null || mVideoEngine == null) {
            return;
        }
        NotificationService notificationService = NotificationService.get(getAppId());
        if (notificationService.onBeforeVideoPlay(video, position)) {
            return;
        }
        mActiveVideo = video;
        mVideoEngine.open(video, position);
        notificationService.onAfterVideoPlay(video, position);
    }

    /** Plays the video at this index of the list from its last position. */
    public void playVideo(int index) {
        if (index >= 0 && index < mVideos.size()) {
            Video video = mVideos.get(index);
            playVideo(video, video.getLastPosition());
        }
    }

    /**
     * Goes on at the same position with the video of another category (VideoCategoryHelper's key: quality and audio
     * track); nothing happens when the list has none of it.
     */
    public void playCategory(String categoryKey) {
        for (Video video : mVideos) {
            if (VideoCategoryHelper.getMapKey(video).equals(categoryKey)) {
                if (video != mActiveVideo) {
                    playVideo(video, getTime());
                }
                return;
            }
        }
    }

    /** Goes on at the same position with the lowest quality of the active audio track (when loading is slow). */
    public void playLowestQuality() {
        if (mActiveVideo == null) {
            return;
        }
        Video lowest = mActiveVideo;
        for (Video video : mVideos) {
            if (video.getAudioIndex() == mActiveVideo.getAudioIndex()
                    && video.getQuality().getId() < lowest.getQuality().getId()) {
                lowest = video;
            }
        }
        if (lowest != mActiveVideo) {
            playVideo(lowest, getTime());
        }
    }

    /** Plays the active video again from the position (ms). */
    public void replay(long position) {
        playVideo(mActiveVideo, position);
    }

    /** Seeks to the position (ms), unless a listener holds it back: the position, or -1 when nothing was sought. */
    public long seekTo(long position) {
        if (mVideoEngine != null && !NotificationService.get(getAppId()).onBeforeVideoSeek(position)) {
            mVideoEngine.seekTo(position);
            NotificationService.get(getAppId()).onVideoSeek(position);
            return position;
        }
        return -1;
    }

    @Override
    public void onStateChanged(VideoState state, int subState, Object arg) {
        NotificationService notificationService = NotificationService.get(getAppId());
        switch (state) {
            case Preparing:
                notificationService.onVideoPrepare(state);
                break;
            case Playing:
                if (subState == 16) {
                    notificationService.onVideoPlayStart();
                } else if (subState == 17 || subState == 19) {
                    notificationService.onVideoLoading(arg instanceof Number ? ((Number) arg).floatValue() : 0f);
                } else {
                    notificationService.onVideoPositionChanged();
                }
                break;
            case Pause:
                notificationService.onVideoPause();
                break;
            case Finish:
                if (arg instanceof ErrorInfo) {
                    notificationService.onPlayError(state, (ErrorInfo) arg);
                    if (!hasPlugin(VideoErrorStrategyPlugin.class)) {
                        // no error plug-in to retry or drop the video: the error ends playing
                        notificationService.onPlayErrorFinish((ErrorInfo) arg);
                    }
                } else {
                    notificationService.onVideoFinish(state);
                    playNext();
                }
                break;
        }
    }

    /** After a video finished, the next one of the list plays from its start. */
    private void playNext() {
        int index = mVideos.indexOf(mActiveVideo);
        if (index >= 0 && index + 1 < mVideos.size()) {
            playVideo(mVideos.get(index + 1), 0);
        }
    }

    public void setVideoBgPlay(boolean videoBgPlay) {
        mVideoBgPlay = videoBgPlay;
    }

    /** Whether an audio-only resource keeps playing while the page is in the background. */
    public void setAudioBgPlay(boolean audioBgPlay) {
        mAudioBgPlay = audioBgPlay;
    }

    /** Starts the application once (its plug-ins started, then resumed); the listener then opens the content. */
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        NotificationService.setRunning(getAppId(), true);
        mVideoEngine = VideoEngineManager.create(mEngineType);
        mVideoEngine.setOnEngineListener(this);
        if (mScale != null) {
            mVideoEngine.setScale(mScale);
        }
        createPluginViews();
        for (Plugin plugin : getPluginManager().getPluginList()) {
            plugin.onAppStart();
            plugin.onResume();
        }
        if (mOnVideoPlayerListener != null) {
            mOnVideoPlayerListener.onApplicationStart(this);
        }
    }

    /** Starts the application with the given decoding engine. */
    public void start(EngineType engineType) {
        mEngineType = engineType;
        start();
    }

    /** Shows the plug-ins' area: the host page's view with this id (an audio's control bar container). */
    public void showPlugin(int containerId) {
        Context context = getContext();
        View container = context instanceof Activity ? ((Activity) context).findViewById(containerId) : null;
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public void enableDebugLog(boolean debugLog) {
        mDebugLog = debugLog;
    }

    /** Hands the full-screen switch to the host (the plug-ins are told before). */
    public void setFullScreen(boolean isFullScreen) {
        NotificationService.get(getAppId()).onBeforeFullScreen(isFullScreen);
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
            stopEngine();
            NotificationService.setRunning(getAppId(), false);
            if (mOnVideoPlayerListener != null) {
                mOnVideoPlayerListener.onApplicationStop(this);
            }
        }
        if (releaseListener != null) {
            releaseListener.released();
        }
    }

    private void stopEngine() {
        for (Plugin plugin : getPluginManager().getPluginList()) {
            plugin.onPause();
            plugin.onAppDestroy();
        }
        if (mVideoEngine != null) {
            mVideoEngine.onStop();
            mVideoEngine = null;
            NotificationService.get(getAppId()).onVideoPlayerStop();
        }
    }

    /** Loads the videos of the provider; the first one plays from its last position. */
    public void open(ContentProvider contentProvider) {
        contentProvider.load(new OnContentLoadingListener() {
            @Override
            public void onContentLoadingComplete(List<Video> videos) {
                mVideos.clear();
                if (videos != null) {
                    mVideos.addAll(videos);
                }
                NotificationService notificationService = NotificationService.get(getAppId());
                notificationService.onContentLoadingComplete(new ArrayList<Video>(mVideos));
                if (!hasPlugin(VideoCheckerPlugin.class)) {
                    // no checker among the plug-ins: the loaded videos count as checked
                    notificationService.onCheckEnd(mVideos);
                }
            }

            @Override
            public void onContentLoadingFailed(Exception exception) {
                VideoPlayer.this.onContentLoadingFailed(exception);
            }
        });
    }

    /** Puts each plug-in's own view into the player's container, then tells the plug-in it is created. */
    private void createPluginViews() {
        Context context = getContext();
        View container = context instanceof Activity ? ((Activity) context).findViewById(mContainerId) : null;
        LayoutInflater inflater = context == null ? null : LayoutInflater.from(context);
        for (Plugin plugin : getPluginManager().getPluginList()) {
            View oldView = plugin instanceof VideoPlugin ? ((VideoPlugin) plugin).getView() : null;
            if (oldView != null && container instanceof ViewGroup) {
                ((ViewGroup) container).removeView(oldView);
            }
            View view = inflater == null ? null : plugin.onCreateView(inflater);
            if (view != null && plugin instanceof VideoPlugin) {
                ((VideoPlugin) plugin).setView(view);
                if (container instanceof ViewGroup) {
                    ((ViewGroup) container).addView(view);
                }
            }
            plugin.onBindView(view != null ? view : container);
            plugin.onCreated();
        }
    }

    /**
     * The player's tool bar: the view of its bar plug-in (the plug-in with a view that follows the tool bar,
     * OnToolBarListener); an empty view when it has none.
     */
    public View getToolBar() {
        for (Plugin plugin : getPluginManager().getPluginList()) {
            if (plugin instanceof OnToolBarListener && plugin instanceof VideoPlugin
                    && ((VideoPlugin) plugin).getView() != null) {
                return ((VideoPlugin) plugin).getView();
            }
        }
        return new View(getContext());
    }

    /** Plays these videos instead (the error plug-in dropped a failing one): the first from its last position. */
    public void reload(List<Video> videos) {
        List<Video> reloaded = new ArrayList<Video>(videos);
        mVideos.clear();
        mVideos.addAll(reloaded);
        onCheckEnd(mVideos);
    }

    private boolean hasPlugin(Class<? extends Plugin> type) {
        for (Plugin plugin : getPluginManager().getPluginList()) {
            if (type.isInstance(plugin)) {
                return true;
            }
        }
        return false;
    }

    /** The videos to play are checked: the first one plays from its last position. */
    public void onCheckEnd(List<Video> videos) {
        if (videos != null && !videos.isEmpty()) {
            playVideo(videos.get(0), videos.get(0).getLastPosition());
        }
    }

    /** No video could be loaded or passed the check: a play error. */
    public void onContentLoadingFailed(Exception exception) {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setErrorType(PlayErrorType.PLAY_ERROR);
        errorInfo.setErrorDesc(exception == null ? null : exception.getMessage());
        errorInfo.setCauseException(exception);
        NotificationService.get(getAppId()).onPlayError(VideoState.Finish, errorInfo);
        NotificationService.get(getAppId()).onPlayErrorFinish(errorInfo);
    }

    /** Plays the paused video on, unless a listener holds it back. */
    public void play() {
        if (mVideoEngine != null && mActiveVideo != null
                && !NotificationService.get(getAppId()).onBeforeVideoPlayStart()) {
            mVideoEngine.play();
        }
    }

    public void pause() {
        if (mVideoEngine != null && !NotificationService.get(getAppId()).onBeforeVideoPause()) {
            mVideoEngine.pause();
        }
    }

    public boolean isPlaying() {
        return mVideoEngine != null && mVideoEngine.isPlaying();
    }

    /** Stops the application and tells its listener and host; it can be started again after. */
    public void finish() {
        if (!mStarted) {
            return;
        }
        mStarted = false;
        stopEngine();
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
