/*
 * Drives the audio-only toggle and a hidden auto-play toggle in the play settings panel and keeps
 * their states in SettingCacheHelper. Binding reads the cached flags into the views. A click
 * switches the play mode through the base class or flips auto play, and the mode callbacks update
 * the toggle and the cache. The plugin registers with the EventBus on load, so initView also runs
 * on the video type event, and the cache is cleared when the app is destroyed.
 */
package com.nd.sdp.android.efv.plugin;

import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.efv.plugin.helper.SettingCacheHelper;
import com.nd.sdp.ele.android.video.PlayModePlugin;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

public class CourseVideoPlaySettingPlugin extends PlayModePlugin implements View.OnClickListener {

    private TextView tvOnlyAudio;

    private TextView tvAutoPlay;

    private View line;

    public CourseVideoPlaySettingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        tvOnlyAudio = (TextView) view.findViewById(R.id.tv_only_audio);
        tvAutoPlay = (TextView) view.findViewById(R.id.tv_auto_play);
        line = view.findViewById(R.id.line);

        tvOnlyAudio.setOnClickListener(this);
        tvAutoPlay.setOnClickListener(this);

        initView(SettingCacheHelper.isContainVideo());
        initItems();
    }

    /**
     * The auto-play entry and its divider are hidden, but the entry's selected state is still
     * synced from the cache.
     */
    private void initItems() {
        //隐藏自动播放入口
        line.setVisibility(View.GONE);
        tvAutoPlay.setVisibility(View.GONE);
        tvAutoPlay.setSelected(SettingCacheHelper.isAutoPlay());
    }

    @ReceiveEvents(name = "com.nd.ele.android.lesson.videoTypeNotify")
    private void initView(boolean isVideoContain) {
        // tvOnlyAudio stays null until onBindView, so an event that arrives earlier is dropped.
        if (tvOnlyAudio != null) {
            // Audio-only can be tapped only when the content has a video, and its selected state
            // always mirrors the cached audio mode.
            if(isVideoContain) {
                tvOnlyAudio.setEnabled(true);
            } else {
                tvOnlyAudio.setEnabled(false);
            }
            tvOnlyAudio.setSelected(SettingCacheHelper.isAudioMode());
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_only_audio) {
            // Selected means audio mode, so a selected toggle requests video mode and an
            // unselected one requests audio mode; the click itself leaves the selection unchanged.
            if (tvOnlyAudio.isSelected()) {
                setVideoMode();
            } else {
                setAudioMode();
            }
        } else if (id == R.id.tv_auto_play) {
            tvAutoPlay.setSelected(!tvAutoPlay.isSelected());
            SettingCacheHelper.setIsAutoPlay(tvAutoPlay.isSelected());
        }
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        SettingCacheHelper.clearCache();
    }

    @Override
    public void onVideoModeChange() {
        if (tvOnlyAudio != null) {
            tvOnlyAudio.setSelected(false);
            // The content description names the mode a tap would switch to, not the current mode.
            tvOnlyAudio.setContentDescription(AppContextUtil.getString(R.string.efv_audio_only));
        }
        SettingCacheHelper.setIsAudioMode(false);
    }

    @Override
    public void onAudioModeChange() {
        if (tvOnlyAudio != null) {
            tvOnlyAudio.setSelected(true);
            tvOnlyAudio.setContentDescription(AppContextUtil.getString(R.string.efv_video_mode));
        }
        SettingCacheHelper.setIsAudioMode(true);
        VideoState state = getVideoPlayer().getVideoState();
        // Switching to audio mode resumes playback if the player was paused and leaves any other
        // state alone.
        if(state == VideoState.Pause){
            play();
        }
    }
}
