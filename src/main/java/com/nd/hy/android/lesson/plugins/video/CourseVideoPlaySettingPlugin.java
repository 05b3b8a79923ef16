/*
 * Drives two toggles in the play settings panel: audio-only mode and auto-play. Audio-only is
 * enabled only when SettingCacheHelper reports that the content has video, and its selected state
 * follows the player's mode-change callbacks. Whether the auto-play row shows depends on the
 * "video_play_next" entry in the course's project settings, and its choice is written to
 * SettingCacheHelper, whose cache is cleared when the app is destroyed. initItems reads
 * courseInfo, which only onAppStart assigns, so onAppStart has to run before the view is bound.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.sdp.android.efv.plugin.helper.SettingCacheHelper;
import com.nd.hy.android.lesson.utils.MapPlatformUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.PlayModePlugin;

import java.util.List;

public class CourseVideoPlaySettingPlugin extends PlayModePlugin implements View.OnClickListener {

    private TextView tvOnlyAudio;
    private TextView tvAutoPlay;
    private PlatformCourseInfo courseInfo;
    private View line;

    public CourseVideoPlaySettingPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override public void onBindView(View view) {
        super.onBindView(view);
        tvOnlyAudio = (TextView) view.findViewById(R.id.tv_only_audio);
        tvAutoPlay = (TextView) view.findViewById(R.id.tv_auto_play);
        line = view.findViewById(R.id.line);
        // Both rows send clicks to onClick, which tells them apart by view id.
        tvOnlyAudio.setOnClickListener(this);
        tvAutoPlay.setOnClickListener(this);

        initView(SettingCacheHelper.isContainVideo());
        initItems();
    }

    @Override public void onAppStart() {
        super.onAppStart();
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
        }
    }

    private void initItems() {
        ExtendData courseInfoExtend = courseInfo.getExData();
        // When the key is absent, the auto-play row and divider keep the visibility the layout
        // gives them.
        if (courseInfoExtend.containsKey("courseinfo_project_settings")) {
            Object projectSettingsObj = courseInfoExtend.get("courseinfo_project_settings");
            if (MapPlatformUtil.isProjectSettingEnabled((List) projectSettingsObj,
                    "video_play_next")) {
                line.setVisibility(View.VISIBLE);
                tvAutoPlay.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
                tvAutoPlay.setVisibility(View.GONE);
            }
        }

        // The selected state reflects the cached choice whether or not the row is visible.
        tvAutoPlay.setSelected(SettingCacheHelper.isAutoPlay());
    }

    /**
     * Besides the direct call in onBindView, this method also takes the named bus event while the
     * plugin is registered between onResume and onPause.
     */
    @ReceiveEvents(name = {"com.nd.hy.android.platform.course.OpenQa"})
    private void initView(boolean containVideo) {
        // The field is still null before onBindView runs, so an event that arrives early does
        // nothing.
        if (tvOnlyAudio != null) {
            if (containVideo) {
                tvOnlyAudio.setEnabled(true);
            } else {
                tvOnlyAudio.setEnabled(false);
            }
            tvOnlyAudio.setSelected(SettingCacheHelper.isAudioMode());
        }
        
    }

    @Override public void onResume() {
        super.onResume();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override public void onPause() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onPause();
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_only_audio) {
            // Selected means audio mode is on, so a click asks for the opposite mode. The
            // highlight itself is updated later by onVideoModeChange or onAudioModeChange.
            if (tvOnlyAudio.isSelected()) {
                setVideoMode();
            } else {
                setAudioMode();
            }
        } else if (id == R.id.tv_auto_play) {
            // Toggles and stores in one step: a selected row becomes unselected and false is
            // cached.
            tvAutoPlay.setSelected(!tvAutoPlay.isSelected());
            SettingCacheHelper.setIsAutoPlay(tvAutoPlay.isSelected());
        }
    }

    @Override public void onAppDestroy() {
        super.onAppDestroy();
        SettingCacheHelper.clearCache();
    }

    @Override public void onVideoModeChange() {
        if (tvOnlyAudio != null) {
            tvOnlyAudio.setSelected(false);
        }
    }

    @Override public void onAudioModeChange() {
        if (tvOnlyAudio != null) {
            tvOnlyAudio.setSelected(true);
        }
    }
}
