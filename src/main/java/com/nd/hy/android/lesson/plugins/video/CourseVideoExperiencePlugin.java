/*
 * Shows a trial-over overlay and pauses playback once the play position reaches the experience
 * length set up for the resource and course. Course info is read from the player arguments on
 * creation. The check runs when the view binds and on every position change, and each check first
 * hides the overlay.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.utils.ExperienceUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;

import java.util.HashMap;

public class CourseVideoExperiencePlugin extends VideoPlugin {

    private RelativeLayout experience;

    private TextView tip;

    /**
     * Loaded in onCreated and reloaded from the arguments whenever it is still null during a
     * check.
     */
    private PlatformCourseInfo mPlatformCourseInfo;

    public CourseVideoExperiencePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {

        super.onCreated();
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            mPlatformCourseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class
                    .getSimpleName());
        }
    }

    @Override
    public void onBindView(View view) {

        super.onBindView(view);
        experience = (RelativeLayout) findViewById(R.id.ele_course_experience);
        tip = (TextView) findViewById(R.id.tv_tip);
        // Passing null keeps the cached course info.
        refreshExperienceTip(null);
    }

    @Override
    public void onVideoPositionChanged() {

        super.onVideoPositionChanged();
        refreshExperienceTip(null);
    }

    private void refreshExperienceTip(PlatformCourseInfo platformCourseInfo) {

        if (experience == null) {
            return;
        }
        // The overlay is hidden first, so every early return below leaves it hidden.
        experience.setVisibility(View.GONE);
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            PlatformResource resource = (PlatformResource) bundle.getSerializable(PlatformResource.class
                    .getSimpleName());
            // A non-null argument replaces the cached course info, but both callers pass null.
            if (platformCourseInfo != null) {
                mPlatformCourseInfo = platformCourseInfo;
            } else if (mPlatformCourseInfo == null) {
                mPlatformCourseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo
                        .class.getSimpleName());
            }
            if (resource == null || mPlatformCourseInfo == null) {
                return;
            }
            HashMap configMap = ExperienceUtil.getExperienceConfig(resource, mPlatformCourseInfo);

            boolean isCanExperience = ExperienceUtil.isCanExperience(configMap);
            Integer expLength = ExperienceUtil.getExpLength(configMap);
            if (!isCanExperience || (expLength == null)) {
                return;
            }
            long time = getTime();
            // expLength is in seconds and getTime in milliseconds, e.g. 120 shows the overlay from
            // 120000 ms on; past that point each position change shows it and pauses again.
            if (time >= expLength * 1000) {
                experience.setVisibility(View.VISIBLE);
                // The tip asks the user to sign up when logged in and to log in otherwise.
                if (UCManagerUtil.isUserLogin()) {
                    tip.setText(R.string.e_lesson_experience_finish_sign_tip);
                } else {
                    tip.setText(R.string.e_lesson_experience_finish_login_tip);
                }
                pause();
            }
        }
    }
}
