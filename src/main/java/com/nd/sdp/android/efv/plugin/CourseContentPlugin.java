/*
 * Video-display plugin that binds the player engine to the on-screen video view. Once playback
 * starts, it checks off the main thread whether the stream carries a video track. Audio-only
 * streams get a static background with an animation, and the engine is put in audio mode. The
 * result is shared with other plugins through the event bus and the settings cache. The animation
 * is stopped on pause, finish and unload, and finish is announced for accessibility.
 */
package com.nd.sdp.android.efv.plugin;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.efv.plugin.helper.SettingCacheHelper;
import com.nd.sdp.ele.android.video.PlayModePlugin;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.listener.OnFullScreenListener;
import com.nd.sdp.ele.android.video.engine.AbsVideoEngine;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.TrackState;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.widget.VideoView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 视频显示插件
 */
public class CourseContentPlugin extends PlayModePlugin implements OnFullScreenListener {

    private ViewGroup mParentView;

    private VideoView mVideoView;

    private ImageView mIvAudioBg;

    private AnimationDrawable bgAnimation;

    public CourseContentPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Both views come from the plugin layout; the engine renders into mVideoView inside
        // mParentView, and binding is skipped when no player or engine exists yet.
        mParentView = (ViewGroup) findViewById(R.id.fr_parent_view);
        mVideoView = (VideoView) findViewById(R.id.vv_video);
        mVideoView.setZOrderOnTop(true);
        mVideoView.setZOrderMediaOverlay(true);
        if (getVideoPlayer() != null && getVideoPlayer().getVideoEngine() != null) {
            getVideoPlayer().getVideoEngine().onBindView(mVideoView, mParentView);
        }
        mIvAudioBg = (ImageView) findViewById(R.id.iv_audio_background);
        // The image's drawable must be an AnimationDrawable or this cast fails; a missing drawable
        // leaves bgAnimation null, which the later null checks allow.
        bgAnimation = (AnimationDrawable) mIvAudioBg.getDrawable();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        try {
            // subscribeOn moves the track-state query onto the io scheduler; the result is reduced
            // to a boolean and delivered on the main thread, where views may be touched. Errors
            // from either map reach the throwable handler.
            Observable.just(null)
                    .map(trackState -> (getVideoPlayer().getVideoEngine().getTrackState()))
                    .subscribeOn(Schedulers.io())
                    .map(trackState -> TrackState.containVideo(trackState))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(containVideo -> {
                                if (!containVideo) {
                                    showDefaultBackground();
                                }
                                SettingCacheHelper.setIsContainVideo(containVideo);
                                // Receivers of this event name, such as the audio-only plugin's
                                // initView, get the flag; the cache keeps it for later readers.
                                EventBus.postEvent("com.nd.ele.android.lesson.videoTypeNotify",containVideo);
                                getVideoPlayer().getVideoEngine().setAudio(!containVideo);
                            },
                            throwable -> {
                                ThrowableExtension.printStackTrace(throwable);
                            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // This check runs synchronously on the calling thread, independent of the async result,
        // and starts the animation only when it is idle and the track state has no video.
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            AbsVideoEngine absVideoEngine = videoPlayer.getVideoEngine();
            if (absVideoEngine != null) {
                if (bgAnimation != null && !bgAnimation.isRunning() && !TrackState.containVideo(absVideoEngine.getTrackState())) {
                    bgAnimation.start();
                }
            }
        }
    }

    private void showDefaultBackground() {
        mIvAudioBg.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.GONE);
    }

    @Override
    public void onVideoModeChange() {
    }

    @Override
    public void onAudioModeChange() {

    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
    }

    @Override
    public void onPlayErrorFinish(ErrorInfo errorInfo) {
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        // Each stop path checks isRunning first, so repeated pause, finish or unload calls do
        // nothing extra.
        if (bgAnimation != null && bgAnimation.isRunning()) {
            bgAnimation.stop();
        }
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        if (bgAnimation != null && bgAnimation.isRunning()) {
            bgAnimation.stop();
        }
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        super.onVideoFinish(videoState);
        if (bgAnimation != null && bgAnimation.isRunning()) {
            bgAnimation.stop();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // announceForAccessibility exists from API 16, hence the version guard.
            mVideoView.announceForAccessibility(AppContextUtil.getString(R.string.efv_video_play_finished));
        }
    }

    @Override
    public void onBeforeFullScreen(boolean isFullScreen) {

    }

}
