/*
 * Play/pause/replay button plugin for the player. A click acts on the player's current state,
 * except once a trial-viewing limit has been reached. Playback events hide the button, pause shows
 * it, and setCtrl picks its icon and accessibility text for the paused or finished state.
 * Trial-play callbacks show it when the trial is not over and auto-play is off.
 */
package com.nd.sdp.android.efv.plugin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.efv.model.VideoInfo;
import com.nd.sdp.android.efv.plugin.helper.SettingCacheHelper;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnVideoTryListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

/**
 * 操作栏插件
 */
public class CoursePlayCtrlPlugin extends VideoPlugin implements View.OnClickListener,OnVideoTryListener {

    private ImageButton mBtnCtrl;
    public CoursePlayCtrlPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnCtrl = (ImageButton) findViewById(R.id.btn_video_ctrl);
        mBtnCtrl.setOnClickListener(this);
        setCtrl();
    }

    @Override
    public void onClick(View v) {
        if (isExperienceEnd()) {
            //试看视频播放结束，不接受任何控制命令
            return;
        }
        // Preparing and Playing pause, Pause plays, Finish replays; other states are ignored.
        switch (getVideoPlayer().getVideoState()) {
            case Preparing:
            case Playing:
                pause();
                break;
            case Finish:
                Video video = getVideo();
                // If 1000 or less remains before the end, replay starts over. Example: length
                // 60000 with last position 59500 leaves 500, so replay(0); last position 30000
                // replays from 30000.
                if (video.getLength() - video.getLastPosition() <= 1000) {
                    replay(0);
                } else {
                    replay(video.getLastPosition());
                }
                break;
            case Pause:
                play();
                break;
            default:

                break;
        }
    }


    @Override
    public void onVideoPrepare(VideoState videoState) {
        super.onVideoPrepare(videoState);
        // The button stays hidden through prepare, start, loading, seek and position changes; only
        // pause and trial-play show it.
        hide();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        show();
        setCtrl();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        hide();
    }

    @Override
    public void onVideoLoading(float playPercent) {
        super.onVideoLoading(playPercent);
        hide();
    }

    @Override
    public void onVideoSeek(long seek) {
        super.onVideoSeek(seek);
        hide();
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        hide();
    }

    private void setCtrl() {
        // Does nothing until the button, player, state and context all exist; states other than
        // Pause and Finish keep the current icon.
        if (mBtnCtrl != null && getVideoPlayer() != null && getVideoPlayer().getVideoState() != null && getContext() != null){
            switch (getVideoPlayer().getVideoState()) {
                case Pause:
                    mBtnCtrl.setImageResource(R.drawable.efv_ic_video_play);
                    mBtnCtrl.setContentDescription(AppContextUtil.getString(R.string.plt_vd_continue_play));
                    break;
                case Finish:
                    mBtnCtrl.setImageResource(R.drawable.efv_ic_video_replay_selector);
                    mBtnCtrl.setContentDescription(AppContextUtil.getString(R.string.efv_replay));
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * True only when the player's arguments hold a VideoInfo under its simple class name with a
     * positive trial length, and getTime() has reached that length times 1000. Example: trial
     * length 30 gives a 30000 threshold; zero or negative means no limit.
     */
    private boolean isExperienceEnd() {
        boolean result = false;
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            Bundle bundle = videoPlayer.getArguments();
            if (bundle != null) {
                VideoInfo videoResource = (VideoInfo) bundle.getSerializable(VideoInfo.class.getSimpleName());
                if (videoResource != null) {
                    int expLength = videoResource.getExperiencePos();
                    if (expLength > 0) {
                        long time = getTime();
                        if (time >= expLength * 1000) {
                            //可以试看且已经试看时常大于等于试看长度
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public boolean onBeforeTryPlay(Video video, long playLength) {
        return false;
    }

    @Override
    public void onTryPlay(Video video, long playLength, boolean isTryOver) {
        // A trial that is over leaves the button as it is; while the trial runs it is shown only
        // if auto-play is off.
        boolean isAutoPlay = SettingCacheHelper.isAutoPlay();
        if (!isTryOver) {
            //视频试看结束不显示暂停按钮
            if (!isAutoPlay) {
                show();
                setCtrl();
            }
        }

    }

}
