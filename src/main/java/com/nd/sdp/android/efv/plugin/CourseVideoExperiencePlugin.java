/*
 * Shows an end-of-preview overlay and pauses playback once a video with an experience position has
 * played to that point. The check runs when the view is bound and again on every position change,
 * so playback is paused again on each position update past the limit.
 */
package com.nd.sdp.android.efv.plugin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.efv.model.VideoInfo;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * Des:处理视频试听插件
 * 播放超过试听时长后显示提示并暂停
 */

public class CourseVideoExperiencePlugin extends VideoPlugin {
    private RelativeLayout experience;
    private TextView tip;

    public CourseVideoExperiencePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View bindView) {
        super.onBindView(bindView);
        experience = (RelativeLayout) findViewById(R.id.ele_course_experience);
        tip = (TextView) findViewById(R.id.tv_tip);
        refreshExperienceTip();
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        //试听显示隐藏
        refreshExperienceTip();
    }

    /**
     * Des:刷新试听状态
     */
    private void refreshExperienceTip() {
        // experience stays null until onBindView finds it, so a refresh before binding does
        // nothing.
        if (experience != null) {
            // The overlay is hidden first and shown again only when the limit check passes, so it
            // disappears for videos without a limit or before the limit is reached.
            experience.setVisibility(View.GONE);
            Bundle bundle = getVideoPlayer().getArguments();
            if (bundle != null) {
                VideoInfo resouce = (VideoInfo) bundle.getSerializable(VideoInfo.class.getSimpleName());
                if (resouce != null && resouce.getExperiencePos() > 0) {
                    long time = getVideoPlayer().getVideoEngine().getVideoController().getTime();
                    // With an experience position of 20, the overlay appears once the controller
                    // time reaches 20000.
                    if (time >= resouce.getExperiencePos() * 1000) {
                        experience.setVisibility(View.VISIBLE);
                        // An empty or null custom tip falls back to the default string resource.
                        if (TextUtils.isEmpty(resouce.getExperienceEndTip())) {
                            tip.setText(R.string.efv_experience_finish_sign_tip);
                        } else {
                            tip.setText(resouce.getExperienceEndTip());
                        }

                        pause();
                    }
                }
            }
        }
    }
}
