/*
 * Hosts the video surface and an animated background shown for audio-only media. onCreated binds
 * the VideoView and its parent to the player's engine. On each play start, the engine's track
 * state is read on an io thread; on the main thread it then picks the video view or the background
 * image, caches whether video exists, posts that as the "OpenQa" event and sets the engine's audio
 * flag. The background animation runs only for tracks without video and is stopped on pause,
 * unload and finish.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.efv.plugin.helper.SettingCacheHelper;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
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
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 课程内容展示插件
 */
public class CourseContentPlugin extends PlayModePlugin implements OnFullScreenListener {

    private VideoView mVideoView;
    private ViewGroup mParentView;
    private ImageView mIvAudioBg;
    private AnimationDrawable bgAnimation;

    public CourseContentPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mParentView = (ViewGroup) findViewById(R.id.fr_parent_view);
        mVideoView = (VideoView) findViewById(R.id.vv_video);

        // Puts the surface view on top of the window and marks it as a media overlay.
        mVideoView.setZOrderOnTop(true);
        mVideoView.setZOrderMediaOverlay(true);

        // 将视频视图绑定到播放引擎
        if (getVideoPlayer() != null && getVideoPlayer().getVideoEngine() != null) {
            getVideoPlayer().getVideoEngine().onBindView(mVideoView, mParentView);
        }

        mIvAudioBg = (ImageView) findViewById(R.id.iv_audio_background);
        // The cast requires the image's drawable to be an AnimationDrawable.
        bgAnimation = (AnimationDrawable) mIvAudioBg.getDrawable();
    }

    @Override
    public void onBeforeFullScreen(boolean isLand) {

    }

    @Override
    public void onModeChanged(Mode newMode) {
        super.onModeChanged(newMode);
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        try {
            // just(null) only acts as a trigger, so the engine call in map runs on the io thread
            // set by subscribeOn. Errors inside the chain reach the empty error handler; the
            // try/catch only covers exceptions thrown while building or subscribing.
            Observable.just(null)
                .map(new Func1<Object, Integer>() {
                    @Override
                    public Integer call(Object o) {
                        return getVideoPlayer().getVideoEngine().getTrackState();
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(trackState -> TrackState.containVideo(trackState))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                               @Override
                               public void call(Boolean ret) {
                                   // No video track shows the audio background and hides the video
                                   // surface.
                                   if (!ret) {
                                       showDefaultBackground();
                                   } else {
                                       mIvAudioBg.setVisibility(View.GONE);
                                       mVideoView.setVisibility(View.VISIBLE);
                                   }

                                   // CourseAudioSwitchPlugin reads this cache in onCreated, and
                                   // the event drives its show and hide while it is resumed.
                                   SettingCacheHelper.setIsContainVideo(ret);
                                   EventBus.postEvent("com.nd.hy.android.platform.course.OpenQa", ret);

                                   // The engine's audio flag is the inverse of whether a video
                                   // track exists.
                                   getVideoPlayer().getVideoEngine().setAudio(!ret);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {

                               }
                           }
                );
        } catch (Exception e) {
            e.printStackTrace();
        }



        // Runs right away on the calling thread, alongside the async chain, and reads the track
        // state again. The animation starts only when it exists, is not already running and the
        // track has no video.
        VideoPlayer player = getVideoPlayer();
        if(player!=null){
            AbsVideoEngine engine = player.getVideoEngine();
            if(engine!=null){
                if (bgAnimation != null && !bgAnimation.isRunning()&&!TrackState.containVideo(engine.getTrackState())) {
                    bgAnimation.start();
                }
            }
        }
    }

    private void showDefaultBackground()
    {
        mIvAudioBg.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.GONE);
    }

    @Override
    public void onPlayErrorFinish(ErrorInfo errorInfo) {

    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();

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
    public void onVideoModeChange() {

    }

    @Override
    public void onAudioModeChange() {

    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        super.onVideoFinish(videoState);

        if (bgAnimation != null && bgAnimation.isRunning()) {
            bgAnimation.stop();
        }

        // announceForAccessibility needs API 16 (Jelly Bean) or later, so older devices skip the
        // spoken notice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mVideoView.announceForAccessibility(AppContextUtil.getString(R.string.e_lesson_video_play_finished));
        }
    }
}
