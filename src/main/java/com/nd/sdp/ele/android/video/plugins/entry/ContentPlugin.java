/*
 * Renders the video surface for a player plugin and switches to an animated audio background when
 * the stream has no video track. Views are looked up and bound to the video engine once in
 * onCreated. On each play start, the track state is read off the main thread and the result is
 * applied on the main thread. The background animation is stopped on pause, finish and unload.
 */
package com.nd.sdp.ele.android.video.plugins.entry;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnFullScreenListener;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.widget.VideoView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContentPlugin extends VideoPlugin implements OnFullScreenListener {
    private VideoView mVideoView;
    private ViewGroup mParentView;
    private ImageView mIvAudioBg;
    /**
     * Taken from the audio background image the first time the animation starts, and reused after
     * that.
     */
    private AnimationDrawable mAnimationDrawable;

    public ContentPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mParentView = (ViewGroup) findViewById(R.id.fr_parent_view);
        mVideoView = (VideoView) findViewById(R.id.vv_video);
        // Puts the surface above the window content, and the media overlay flag also places it
        // over other surface views so the frames stay visible.
        mVideoView.setZOrderOnTop(true);
        mVideoView.setZOrderMediaOverlay(true);
        //将 mVideoView 设置到视频引擎，让视频引擎渲染画面
        if(getVideoPlayer()!=null && getVideoPlayer().getVideoEngine()!=null){
            // If there is no player or engine yet, binding is skipped and the view stays unbound.
            getVideoPlayer().getVideoEngine().onBindView(mVideoView, mParentView);
        }
        mIvAudioBg = (ImageView) findViewById(R.id.iv_audio_background);
    }

    @Override
    public void onBeforeFullScreen(boolean isFullScreen) {
    }

    @Override
    public void onModeChanged(Mode newMode) {
        super.onModeChanged(newMode);
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();


        try {
            // subscribeOn moves this source and both maps onto the io scheduler, so the engine
            // query does not block the UI thread. Only the subscriber runs on the main thread,
            // because it touches views.
            Observable.just(null).map(new Func1<Object, Integer>() {
                @Override
                public Integer call(Object o) {
                    return getVideoPlayer().getVideoEngine().getTrackState();
                }
            }).subscribeOn(Schedulers.io()).map(new Func1<Integer, Boolean>() {
                @Override
                public Boolean call(Integer trackState) {
                    // A null or zero state counts as no video. For example, 0 maps to false (audio
                    // only), while any other value such as 1 maps to true.
                    return trackState != null && trackState != 0;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean containVideo) {
                    if (!containVideo) {
                        showDefaultBackground();
                        startAnimation();
                    } else {
                        stopAnimation();
                        mIvAudioBg.setVisibility(View.GONE);
                        mVideoView.setVisibility(View.VISIBLE);
                    }
                    // Runs after either branch, so the engine's audio flag matches the view shown:
                    // it is true exactly when the audio background is visible.
                    getVideoPlayer().getVideoEngine().setAudio(!containVideo);
                }
            }, new Action1<Throwable>() {
                // An error from the chain, such as a failed track query, ends here and is dropped,
                // so the views and the audio flag keep their previous state.
                @Override
                public void call(Throwable throwable) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showDefaultBackground() {
        mIvAudioBg.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.GONE);
    }

    @Override
    public void onPlayErrorFinish(ErrorInfo errorinfo) {
    }

    /**
     * Starts only when the image holds an AnimationDrawable that is not already running, so
     * repeated play starts do not restart the frames.
     */
    private void startAnimation() {
        if (mAnimationDrawable == null && mIvAudioBg != null) {
            mAnimationDrawable = (AnimationDrawable) mIvAudioBg.getDrawable();
        }
        if (mAnimationDrawable != null && !mAnimationDrawable.isRunning()) {
            mAnimationDrawable.start();
        }
    }

    private void stopAnimation() {
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
    }

    /**
     * This callback and the two below stop the animation before delegating, so the frames halt
     * when the plugin unloads or playback finishes or pauses.
     */
    @Override
    public void onUnLoad() {
        stopAnimation();
        super.onUnLoad();
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        stopAnimation();
        super.onVideoFinish(videoState);
    }

    @Override
    public void onVideoPause() {
        stopAnimation();
        super.onVideoPause();
    }
}
