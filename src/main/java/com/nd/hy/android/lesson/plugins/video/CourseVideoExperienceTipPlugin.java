/*
 * Shows a trial-viewing tip on the video player when the current resource allows a preview, then
 * hides it after a delay. onCreated caches course info from the player's argument bundle.
 * onBindView and onVideoPlayStart both call refreshExperienceTip. That method clears any shown tip
 * and pending hide, reads the resource fresh from the bundle, and asks ExperienceUtil whether a
 * preview is allowed and for how long. The tip text depends on login state and includes the length
 * formatted by TimeUtils.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.utils.ExperienceUtil;
import com.nd.hy.android.lesson.core.utils.TimeUtils;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

/**
 * <pre>
 * 小节试看提示
 * </pre>
 */
public class CourseVideoExperienceTipPlugin extends VideoPlugin {

    /**
     * Null until onBindView runs; refreshExperienceTip does nothing while it is null.
     */
    private TextView            mExperienceTip;
    private PlatformCourseInfo  mPlatformCourseInfo;
    /**
     * Holds the last scheduled hide so a later refresh can remove it; null until a tip has been
     * shown once.
     */
    private Runnable            mHideTipRunnable;

    public CourseVideoExperienceTipPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        Bundle bundle = getVideoPlayer().getArguments();
        if (null != bundle) {
            // The bundle key is the class's simple name; a missing entry leaves the field null,
            // and refreshExperienceTip tries the bundle again.
            mPlatformCourseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
        }
    }

    @Override
    public void onBindView(View contentView) {
        super.onBindView(contentView);
        mExperienceTip = (TextView) findViewById(R.id.ele_course_experience_tip);
        // Passing null keeps the cached course info, or loads it from the bundle if nothing is
        // cached yet.
        refreshExperienceTip(null);
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        refreshExperienceTip(null);
    }

    /**
     * A non-null courseInfo replaces the cached one; onBindView and onVideoPlayStart both pass
     * null, so the cache or the bundle decides.
     */
    private void refreshExperienceTip(final PlatformCourseInfo courseInfo) {
        if (null != mExperienceTip) {
            if (null != mHideTipRunnable) {
                mExperienceTip.removeCallbacks(mHideTipRunnable);
            }
            // Hiding first means missing data, or a resource with no preview, leaves the tip
            // hidden instead of showing text left over from an earlier video.
            mExperienceTip.setVisibility(View.GONE);
            Bundle bundle = getVideoPlayer().getArguments();
            if (null != bundle) {
                PlatformResource resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());

                // 如果课程数据存在
                if (null != courseInfo) {
                    mPlatformCourseInfo = courseInfo;
                } else if (null == mPlatformCourseInfo) { // 本地没数据
                    // 获取数据
                    mPlatformCourseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
                }

                // 显示试看提示
                if (null != resource && null != mPlatformCourseInfo) {
                    HashMap<String, String> config = ExperienceUtil.getExperienceConfig(resource, mPlatformCourseInfo);
                    boolean canExperience = ExperienceUtil.isCanExperience(config);
                    Integer expLength = ExperienceUtil.getExpLength(config);
                    // Both conditions are needed: a null length hides the tip even when the config
                    // allows a preview.
                    if (canExperience && null != expLength) {
                        mExperienceTip.setVisibility(View.VISIBLE);
                        // Logged-in users get the sign-up wording and other users get the login
                        // wording; both receive the same formatted length.
                        if (UCManagerUtil.isUserLogin()) {
                            mExperienceTip.setText(AppContextUtil.getString(R.string.e_lesson_experience_sign_tip,
                                    TimeUtils.getExperienceTime(expLength)));
                        } else {
                            mExperienceTip.setText(AppContextUtil.getString(R.string.e_lesson_experience_login_tip,
                                    TimeUtils.getExperienceTime(expLength)));
                        }
                        // Each call replaces the pending ten-second hide, so only the latest
                        // playback start decides when the tip is hidden.
                        mHideTipRunnable = new Runnable() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void run() {
                                mExperienceTip.setVisibility(View.GONE);
                            }
                        };
                        // 10000 ms is ten seconds after the tip appears; the runnable is posted on
                        // the tip view itself, so it runs on that view's UI thread.
                        mExperienceTip.postDelayed(mHideTipRunnable, 10000);
                    }
                }
            }
        }
    }

}
