package com.nd.sdp.ele.android.video;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.AbsVideoEngine;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import java.util.ArrayList;
import java.util.List;

/**
 * A plug-in of the video player. It registers with its player's NotificationService, so it is told the play states
 * (and gestures, tool bar, play mode when it implements those listeners); it reaches the player, its engine and
 * videos, and the views of the page the player plays in.
 */
public abstract class VideoPlugin extends Plugin implements OnVideoListener, OnContentLoadingListener {

    private final PluginContext mVideoPluginContext;
    private View mView;

    public VideoPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        mVideoPluginContext = pluginContext;
        if (getAppId() != null) {
            NotificationService.get(getAppId()).register(this);
        }
    }

    /** The player this plug-in belongs to (none when its application is not a video player). */
    public VideoPlayer getVideoPlayer() {
        if (mVideoPluginContext != null && mVideoPluginContext.get() instanceof VideoPlayer) {
            return (VideoPlayer) mVideoPluginContext.get();
        }
        return null;
    }

    public boolean isFullScreen() {
        VideoPlayer videoPlayer = getVideoPlayer();
        return videoPlayer != null && videoPlayer.isFullScreen();
    }

    public void setFullScreen(boolean isFullScreen) {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.setFullScreen(isFullScreen);
        }
    }

    /** The video being played. */
    public Video getVideo() {
        VideoPlayer videoPlayer = getVideoPlayer();
        return videoPlayer == null ? null : videoPlayer.getActiveVideo();
    }

    public List<Video> getVideoList() {
        VideoPlayer videoPlayer = getVideoPlayer();
        return videoPlayer == null ? new ArrayList<Video>() : videoPlayer.getVideoList();
    }

    public AbsVideoEngine getVideoEngine() {
        VideoPlayer videoPlayer = getVideoPlayer();
        return videoPlayer == null ? null : videoPlayer.getVideoEngine();
    }

    /** The page the player plays in. */
    public Activity getActivity() {
        VideoPlayer videoPlayer = getVideoPlayer();
        Context context = videoPlayer == null ? null : videoPlayer.getContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public Context getContext() {
        Activity activity = getActivity();
        return activity != null ? activity : super.getContext();
    }

    @Override
    public void show() {
        super.show();
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the plug-in; relayout: its view moves to the place its entry holds (left, top). */
    @Override
    public void show(boolean relayout) {
        if (relayout && mView != null && getPluginEntry() != null) {
            mView.setX(getPluginEntry().left);
            mView.setY(getPluginEntry().top);
        }
        show();
    }

    @Override
    public void hide() {
        super.hide();
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    /** The plug-in's own view (null: it has none). */
    public View getView() {
        return mView;
    }

    /** Called by the player as it puts the plug-in's own view (onCreateView) into its container. */
    void setView(View view) {
        mView = view;
    }

    /** A view of the plug-in's own view, else of the player's container (else of its page). */
    public View findViewById(int id) {
        View own = mView == null ? null : mView.findViewById(id);
        if (own != null) {
            return own;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        VideoPlayer videoPlayer = getVideoPlayer();
        View container = videoPlayer == null ? null : activity.findViewById(videoPlayer.getContainerId());
        View view = container == null ? null : container.findViewById(id);
        return view != null ? view : activity.findViewById(id);
    }

    /** The width of the player's container (else of the screen). */
    public int getAppWidth() {
        View container = getContainer();
        return container != null && container.getWidth() > 0 ? container.getWidth() : getDisplayMetrics().widthPixels;
    }

    public int getAppHeight() {
        View container = getContainer();
        return container != null && container.getHeight() > 0 ? container.getHeight()
                : getDisplayMetrics().heightPixels;
    }

    private View getContainer() {
        Activity activity = getActivity();
        VideoPlayer videoPlayer = getVideoPlayer();
        return activity == null || videoPlayer == null ? null : activity.findViewById(videoPlayer.getContainerId());
    }

    private DisplayMetrics getDisplayMetrics() {
        return getContext().getResources().getDisplayMetrics();
    }

    public void play() {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.play();
        }
    }

    public void pause() {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    /** Seeks to the position (ms): the position, or -1 when nothing was sought. */
    public long seekTo(long position) {
        VideoPlayer videoPlayer = getVideoPlayer();
        return videoPlayer == null ? -1 : videoPlayer.seekTo(position);
    }

    /** The play position (ms). */
    public long getTime() {
        VideoPlayer videoPlayer = getVideoPlayer();
        return videoPlayer == null ? 0 : videoPlayer.getTime();
    }

    /** The length of the video being played (ms). */
    public long getLength() {
        VideoPlayer videoPlayer = getVideoPlayer();
        return videoPlayer == null ? 0 : videoPlayer.getLength();
    }

    /** Whether the player offers the screen lock in full screen. */
    public boolean isOpenLock() {
        VideoPlayer videoPlayer = getVideoPlayer();
        return videoPlayer != null && videoPlayer.getConfiguration() != null
                && videoPlayer.getConfiguration().isOpenLock();
    }

    /** The play speed (1 = normal). */
    public float getRate() {
        AbsVideoEngine videoEngine = getVideoEngine();
        return videoEngine == null ? 1.0f : videoEngine.getRate();
    }

    public void setRate(float rate) {
        AbsVideoEngine videoEngine = getVideoEngine();
        if (videoEngine != null) {
            videoEngine.setRate(rate);
        }
    }

    /** Tries the video being played again from the position (ms), after a play error. */
    public void retryPlay(long position) {
        replay(position);
    }

    /** Plays the video being played again from the position (ms). */
    public void replay(long position) {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.replay(position);
        }
    }

    /** The videos the player's provider loaded (before they are checked). */
    @Override
    public void onContentLoadingComplete(List<Video> videos) {
    }

    @Override
    public void onContentLoadingFailed(Exception exception) {
    }

    @Override
    public boolean onBeforeVideoPlay(Video video, long position) {
        return false;
    }

    @Override
    public void onAfterVideoPlay(Video video, long position) {
    }

    @Override
    public void onVideoPrepare(VideoState videoState) {
    }

    @Override
    public boolean onBeforeVideoPlayStart() {
        return false;
    }

    @Override
    public void onVideoPlayStart() {
    }

    @Override
    public void onVideoLoading(float percent) {
    }

    @Override
    public void onVideoLoadingRate(float rate) {
    }

    @Override
    public boolean onBeforeVideoSeek(long position) {
        return false;
    }

    @Override
    public void onVideoSeek(long position) {
    }

    @Override
    public void onVideoPositionChanged() {
    }

    @Override
    public boolean onBeforeVideoPause() {
        return false;
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
    }

    @Override
    public void onPlayError(VideoState videoState, ErrorInfo errorInfo) {
    }

    @Override
    public void onPlayErrorFinish(ErrorInfo errorInfo) {
    }

    @Override
    public void onVideoPlayerStop() {
    }
}
