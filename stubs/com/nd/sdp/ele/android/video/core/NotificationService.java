// Stand-in for the event hub of the maker's video player (com.nd.sdp.ele.android.video), absent from the sources:
// one per player application (by its app id). The player's plug-ins register with it and get, by the listener
// interfaces they implement, what the player tells it (play states, gestures, tool bar, play mode); one outside
// listener (setOnVideoListener, e.g. the lock screen) gets the play states too. A running player takes the single
// taps on its page, while an app id with no running player leaves them to the page.
package com.nd.sdp.ele.android.video.core;

import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.common.listener.OnPlayModeListener;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.OnFullScreenListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoErrorLogListener;
import com.nd.sdp.ele.android.video.core.listener.OnGestureListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoTryListener;
import com.nd.sdp.ele.android.video.core.listener.OnShowFromErrorListener;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoListener;
import com.nd.sdp.ele.android.video.core.model.Subtitle;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitlePlayer;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationService {

    private static final Map<String, NotificationService> sServices = new HashMap<String, NotificationService>();

    private final String mAppId;
    private final List<Object> mListeners = new ArrayList<Object>();
    private OnVideoListener mOnVideoListener;
    private boolean mRunning;

    private NotificationService(String appId) {
        mAppId = appId;
    }

    public static synchronized NotificationService get(String appId) {
        NotificationService service = sServices.get(appId);
        if (service == null) {
            service = new NotificationService(appId);
            sServices.put(appId, service);
        }
        return service;
    }

    /** Called by the player application as it starts (true) and finishes (false). */
    public static synchronized void setRunning(String appId, boolean running) {
        get(appId).mRunning = running;
    }

    public String getAppId() {
        return mAppId;
    }

    /** A plug-in of the player: told what it listens for. */
    public synchronized void register(Object listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void unregister(Object listener) {
        mListeners.remove(listener);
    }

    /** The one outside listener of the play states (null: none). */
    public void setOnVideoListener(OnVideoListener onVideoListener) {
        mOnVideoListener = onVideoListener;
    }

    /** The registered listeners of this kind (e.g. the exercise listeners, for VideoExerciseNotification). */
    public <T> List<T> getListeners(Class<T> type) {
        return listeners(type);
    }

    private synchronized <T> List<T> listeners(Class<T> type) {
        List<T> result = new ArrayList<T>();
        for (Object listener : mListeners) {
            if (type.isInstance(listener)) {
                result.add(type.cast(listener));
            }
        }
        if (type == OnVideoListener.class && mOnVideoListener != null) {
            result.add(type.cast(mOnVideoListener));
        }
        return result;
    }

    public void onContentLoadingComplete(List<Video> videos) {
        for (OnContentLoadingListener listener : listeners(OnContentLoadingListener.class)) {
            listener.onContentLoadingComplete(videos);
        }
    }

    /** The videos are checked (VideoCheckerPlugin, or as loaded): the player plays the first. */
    public void onCheckEnd(List<Video> videos) {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.onCheckEnd(videos);
        }
    }

    /** The user chose another caption. */
    public void onSubtitleChanged(Subtitle subtitle) {
        SubtitlePlayer.get(mAppId).setSubtitle(subtitle);
    }

    /** Plays these videos instead (a failing one dropped). */
    public void onReload(List<Video> videos) {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null && videos != null) {
            videoPlayer.reload(videos);
        }
    }

    /** No video could be loaded or passed the check. */
    public void onContentLoadingFailed(Exception exception) {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.onContentLoadingFailed(exception);
        }
    }

    /** A failure of a video to report (hy's error log). */
    public void onVideoError(UploadErrorMessage errorMessage) {
        for (OnVideoErrorLogListener listener : listeners(OnVideoErrorLogListener.class)) {
            listener.onVideoError(errorMessage);
        }
    }

    public boolean onBeforeVideoPlay(Video video, long position) {
        boolean held = false;
        for (OnVideoListener listener : listeners(OnVideoListener.class)) {
            held |= listener.onBeforeVideoPlay(video, position);
        }
        return held;
    }

    public void onAfterVideoPlay(Video video, long position) {
        for (OnVideoListener listener : listeners(OnVideoListener.class)) {
            listener.onAfterVideoPlay(video, position);
        }
    }

    public void onVideoPrepare(VideoState videoState) {
        for (OnVideoListener listener : listeners(OnVideoListener.class)) {
            listener.onVideoPrepare(videoState);
        }
    }

    public boolean onBeforeVideoPlayStart() {
        boolean held = false;
        for (OnVideoListener listener : listeners(OnVideoListener.class)) {
            held |= listener.onBeforeVideoPlayStart();
        }
        return held;
    }

    public void onVideoPlayStart() {
        for (OnVideoListener listener : listeners(OnVideoListener.class)) {
            listener.onVideoPlayStart();
        }
    }

    public void onVideoLoading(float percent) {
        for (OnVideoListener listener : listeners(OnVideoListener.class)) {
            listener.onVideoLoading(percent);
        }
    }

    public boolean onBeforeVideoSeek(long position) {
        boolean held = false;
        for (OnVideoListener listener : listeners(OnVideoListener.class)) {
            held |= listener.onBeforeVideoSeek(position);
        }
        return held;
    }

    public void onVideoSeek(long position) {
        for (OnVideoListener listener : listeners(OnVideoListener.class)) {
            listener.onVideoSeek(position);
        }
    }

    public void onVideoPositionChanged() {
        for (OnVideoListener listener : listeners(OnVideoListener.class)) {
            listener.onVideoPositionChanged();
        }
    }

    public boolean onBeforeVideoPause() {
        boolean held = false;
        for (OnVideoListener listener : listeners(OnVideoListener.class)) {
            held |= listener.onBeforeVideoPause();
        }
        return held;
    }

    public void onVideoPause() {
        for (OnVideoListener listener : listeners(OnVideoListener.class)) {
            listener.onVideoPause();
        }
    }

    public void onVideoFinish(VideoState videoState) {
        for (OnVideoListener listener : listeners(OnVideoListener.class)) {
            listener.onVideoFinish(videoState);
        }
    }

    public void onPlayError(VideoState videoState, ErrorInfo errorInfo) {
        for (OnVideoListener listener : listeners(OnVideoListener.class)) {
            listener.onPlayError(videoState, errorInfo);
        }
    }

    public void onPlayErrorFinish(ErrorInfo errorInfo) {
        for (OnVideoListener listener : listeners(OnVideoListener.class)) {
            listener.onPlayErrorFinish(errorInfo);
        }
    }

    public void onVideoPlayerStop() {
        for (OnVideoListener listener : listeners(OnVideoListener.class)) {
            listener.onVideoPlayerStop();
        }
    }

    public void onShowFromError() {
        for (OnShowFromErrorListener listener : listeners(OnShowFromErrorListener.class)) {
            listener.onShowFromError();
        }
    }

    public void onToolBarStateChanged(boolean isVisible) {
        for (OnToolBarListener listener : listeners(OnToolBarListener.class)) {
            listener.onToolBarStateChanged(isVisible);
        }
    }

    public void onToolBarActionStart() {
        for (OnToolBarListener listener : listeners(OnToolBarListener.class)) {
            listener.onToolBarActionStart();
        }
    }

    public void onToolBarActionEnd() {
        for (OnToolBarListener listener : listeners(OnToolBarListener.class)) {
            listener.onToolBarActionEnd();
        }
    }

    public void onVideoModeChange() {
        for (OnPlayModeListener listener : listeners(OnPlayModeListener.class)) {
            listener.onVideoModeChange();
        }
    }

    public void onAudioModeChange() {
        for (OnPlayModeListener listener : listeners(OnPlayModeListener.class)) {
            listener.onAudioModeChange();
        }
    }

    public void onBeforeFullScreen(boolean isFullScreen) {
        for (OnFullScreenListener listener : listeners(OnFullScreenListener.class)) {
            listener.onBeforeFullScreen(isFullScreen);
        }
    }

    /** The user chose another quality or audio track (category keys of VideoCategoryHelper): the player goes on. */
    public void onVideoCateChanged(String oldCategoryKey, String newCategoryKey) {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null && newCategoryKey != null && !newCategoryKey.equals(oldCategoryKey)) {
            videoPlayer.playCategory(newCategoryKey);
        }
    }

    /** The user accepted a lower quality while loading is slow: the player goes on at its lowest quality. */
    public void onQualityAutoChange() {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.playLowestQuality();
        }
    }

    private VideoPlayer getVideoPlayer() {
        Object application = PluginServices.getInstance().getPluginApplication(mAppId);
        return application instanceof VideoPlayer ? (VideoPlayer) application : null;
    }

    /** The player played (or tried: a trial of the video's first playLength seconds). */
    public void onTryPlay(Video video, long playLength, boolean isTryOver) {
        for (OnVideoTryListener listener : listeners(OnVideoTryListener.class)) {
            listener.onTryPlay(video, playLength, isTryOver);
        }
    }

    public void onGestureStart(MotionEvent event) {
        for (OnGestureListener listener : listeners(OnGestureListener.class)) {
            listener.onGestureStart(event);
        }
    }

    /** A drag on the video page: true when a plug-in used it. */
    public boolean onGestureProgress(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        boolean used = false;
        for (OnGestureListener listener : listeners(OnGestureListener.class)) {
            used |= listener.onGestureProgress(downEvent, moveEvent, distanceX, distanceY);
        }
        return used;
    }

    public void onGestureEnd(MotionEvent event) {
        for (OnGestureListener listener : listeners(OnGestureListener.class)) {
            listener.onGestureEnd(event);
        }
    }

    /** A single tap on the video page: true when a running player takes it (its plug-ins are told). */
    public boolean onGestureSingleTab(MotionEvent event) {
        if (!mRunning) {
            return false;
        }
        for (OnGestureListener listener : listeners(OnGestureListener.class)) {
            listener.onGestureSingleTab(event);
        }
        return true;
    }
}
