/*
 * Shows previous, next and replay controls when a video finishes, and hides them again on any
 * later playback event. onAppStart reads the resource and course info from the player's bundle,
 * and onCreated wires the buttons and looks up the neighbouring resources through
 * NextResourceHelper. If a neighbour is still null when its button is clicked, the lookup is
 * retried, so inputs read after onCreated are still used. Opening a neighbour goes through a
 * MethodBridge call by method name. On finish, the panel appears only when the course's project
 * settings turn off video_play_next.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.hy.android.lesson.plugins.helper.NextResourceHelper;
import com.nd.hy.android.lesson.utils.MapPlatformUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * <pre>
 * 小节播放完成提示
 * </pre>
 */
public class CourseVideoFinishPlugin extends VideoPlugin implements View.OnClickListener {

    /**
     * Set only in onAppStart, and null when the bundle or its entry is missing.
     */
    private PlatformResource    resource;
    private PlatformCourseInfo  courseInfo;
    private TextView            mTvLast;
    private TextView            mTvNext;
    private TextView            mTvReplay;
    /**
     * A null neighbour means none was found yet; onClick repeats the lookup before giving up.
     */
    private PlatformResourceVo  nextResource;
    private PlatformResourceVo  lastResource;

    public CourseVideoFinishPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        Bundle bundle = getVideoPlayer().getArguments();
        if (null != bundle) {
            resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mTvLast = (TextView) findViewById(R.id.tv_last);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mTvReplay = (TextView) findViewById(R.id.tv_replay);
        mTvLast.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mTvReplay.setOnClickListener(this);
        initRes();
    }

    private void initRes() {
        nextResource = NextResourceHelper.findNextResource(resource, courseInfo);
        lastResource = NextResourceHelper.findLastResource(resource, courseInfo);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_last) {
            // 上一节
            if (lastResource == null) {
                lastResource = NextResourceHelper.findLastResource(resource, courseInfo);
            }
            if (lastResource != null) {
                // The neighbour is converted with ResTransformUtil.mapToResource and passed to the
                // named bridge method together with 0.
                MethodBridge.call("com.nd.hy.android.lesson.fragment.openResourceWithLocation", ResTransformUtil.mapToResource(lastResource),0);
            } else {
                // This toast shows only after the retried lookup also returns null.
                ToastUtil.showShort(R.string.e_lesson_no_last_resource);
            }

        } else if (id == R.id.tv_next) {
            // 下一节
            if (nextResource == null) {
                nextResource = NextResourceHelper.findNextResource(resource, courseInfo);
            }
            if (nextResource != null) {
                MethodBridge.call("com.nd.hy.android.lesson.fragment.openResourceWithLocation", ResTransformUtil.mapToResource(nextResource),0);
            } else {
                ToastUtil.showShort(R.string.e_lesson_no_next_resource);
            }

        } else if (id == R.id.tv_replay) {
            // 重新播放
            replay(0L);
            // The panel is hidden straight after replay is requested from position 0.
            hide();
        }
    }


    @Override
    public void onVideoFinish(VideoState videoPlayState) {
        super.onVideoFinish(videoPlayState);
        //判断项目配置中启用
        ExtendData courseInfoExtend = this.courseInfo == null ? null : this.courseInfo.getExData();
        // Missing course info, missing exData or a missing settings key shows nothing. The panel
        // appears only when the settings list says video_play_next is off.
        if (courseInfoExtend != null && courseInfoExtend.containsKey("courseinfo_project_settings")) {
            Object projectSettingsObj = courseInfoExtend.get("courseinfo_project_settings");
            // The stored value is cast to a raw List, so a value of another type would throw
            // ClassCastException here.
            boolean isEnabled = MapPlatformUtil.isProjectSettingEnabled((List) projectSettingsObj, "video_play_next");
            if (!isEnabled) {
                show();
            }
        }
    }

    @Override
    public void onVideoPrepare(VideoState videoPlayState) {
        super.onVideoPrepare(videoPlayState);
        // Prepare, play start, loading, seek and position changes all hide the panel, so any
        // renewed playback removes it.
        hide();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        hide();
    }

    @Override
    public void onVideoLoading(float progress) {
        super.onVideoLoading(progress);
        hide();
    }

    @Override
    public void onVideoSeek(long position) {
        super.onVideoSeek(position);
        hide();
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        hide();
    }


}
