/*
 * Provides a toggle button that switches the player between video and audio-only mode and stores
 * the choice in SettingCacheHelper. The button hides when the cache says the media has no video.
 * While resumed, it also listens for the "OpenQa" event, which carries whether the current track
 * contains video. The mode-change callbacks update the button's selected state, its accessibility
 * label and the cache, and switching to audio also resumes a paused player.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.view.View;
import android.widget.ImageButton;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.efv.plugin.helper.SettingCacheHelper;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.PlayModePlugin;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

/**
 * 音频开关插件
 */

public class CourseAudioSwitchPlugin extends PlayModePlugin implements View.OnClickListener {

    private ImageButton tvSwitch;

    public CourseAudioSwitchPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        boolean containsVideo = SettingCacheHelper.isContainVideo();
        if (!containsVideo) {
            hide();
        }
    }

    @Override
    public void onBindView(View contentView) {
        super.onBindView(contentView);

        tvSwitch = (ImageButton) findViewById(R.id.btn_audio_switch);
        tvSwitch.setOnClickListener(this);
        // Selected means audio mode; the state is restored from the cache at bind time.
        tvSwitch.setSelected(SettingCacheHelper.isAudioMode());
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onPause() {
        EventBus.unregisterAnnotatedReceiver(this);

        super.onPause();
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OpenQa")
    private void initView(boolean containsVideo) {
        if (containsVideo) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void onVideoModeChange() {
        if (null != tvSwitch) {
            tvSwitch.setSelected(false);
            // The label describes what the next tap does: in video mode, it offers audio only.
            tvSwitch.setContentDescription(AppContextUtil.getString(R.string.e_lesson_audio_only));
        }

        SettingCacheHelper.setIsAudioMode(false);
    }

    @Override
    public void onAudioModeChange() {
        if (null != tvSwitch) {
            tvSwitch.setSelected(true);
            tvSwitch.setContentDescription(AppContextUtil.getString(R.string.e_lesson_video_mode));
        }

        SettingCacheHelper.setIsAudioMode(true);

        //保证切换为音频后处于播放状态
        VideoState state = getVideoPlayer().getVideoState();
        // Only the Pause state is resumed; other states are left as they are.
        if (state == VideoState.Pause) {
            play();
        }
    }

    @Override
    public void onClick(View v) {
        // Selected (audio) switches back to video, otherwise to audio. The resulting mode callback
        // then flips the button.
        if (tvSwitch.isSelected()) {
            setVideoMode();
        } else {
            setAudioMode();
        }
    }
}
