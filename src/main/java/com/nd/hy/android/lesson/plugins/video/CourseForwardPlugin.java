/*
 * Provides a button that skips playback 10 seconds ahead, clamped to the media length, and resumes
 * playing after a successful seek. Course info comes from the player arguments at app start. When
 * its project settings turn "video_speed" off, the button hides itself and stays hidden as the
 * toolbar shows and hides.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.utils.MapPlatformUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;

import java.util.List;

/**
 * 快进功能插件
 *
 */
public class CourseForwardPlugin extends VideoPlugin implements View.OnClickListener, OnToolBarListener {

    private ImageButton mBtn;
    private PlatformCourseInfo courseInfo;
    /**
     * Set to true only by initView and never reset in this class.
     */
    private boolean mSpeedDisabled;

    /**
     * @param pluginContext 插件的上下文对象
     * @param pluginEntry   插件的实体对象
     */
    public CourseForwardPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
        }
    }

    private void initView() {
        // Expects courseInfo from onAppStart. When "courseinfo_project_settings" is absent, the
        // button stays enabled.
        ExtendData exData = courseInfo.getExData();
        if (exData.containsKey("courseinfo_project_settings")) {
            Object object = exData.get("courseinfo_project_settings");
            if (!MapPlatformUtil.isProjectSettingEnabled((List) object, "video_speed")) {
                mSpeedDisabled = true;
                hide();
            }
        }
    }

    @Override
    public void onBindView(View contentView) {
        super.onBindView(contentView);
        mBtn = (ImageButton) findViewById(R.id.btn_video_ctrl);
        mBtn.setImageResource(R.drawable.e_lesson_ic_video_forward_selector);
        mBtn.setContentDescription(AppContextUtil.getString(R.string.e_lesson_forward_10s));
        mBtn.setOnClickListener(this);
        initView();
    }

    @Override
    public void onClick(View v) {
        // Example: at 55,000 ms of a 60,000 ms video, the target is 65,000 and is clamped to
        // 60,000; a negative sum is clamped to 0.
        long length = getLength();

        long setPosition = getTime() + 10 * 1000;
        if (setPosition < 0) {
            setPosition = 0;
        }

        if (setPosition > length) {
            setPosition = length;
        }

        // Playback resumes only when seekTo returns a positive time, so a seek to 0 or a
        // non-positive result does not start playing.
        long time = seekTo(setPosition);

        //进度设置成功后继续播放
        if (time > 0) {
            play();
        }
    }

    @Override
    public void onToolBarActionStart() {

    }

    @Override
    public void onToolBarStateChanged(boolean isShowing) {
        // The button follows the toolbar's visibility, but stays hidden if initView hid it
        // because the setting is off.
        if (isShowing && !mSpeedDisabled) {
            show();
        } else {
            hide();
        }
    }


    @Override
    public void onToolBarActionEnd() {

    }
}
