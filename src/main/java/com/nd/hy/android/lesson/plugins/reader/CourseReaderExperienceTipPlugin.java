/*
 * Shows a tip stating the trial page allowance when a document loads in trial mode, then hides it
 * after ten seconds. Resource, course and document resource are read from the reader arguments,
 * and the tip is considered only when all three are present. ExperienceUtil derives the trial flag
 * and page length from resource and course. The wording differs for logged-in and anonymous users.
 */
package com.nd.hy.android.lesson.plugins.reader;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.resource.DocumentResource;
import com.nd.hy.android.lesson.core.utils.ExperienceUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

import java.util.HashMap;

public class CourseReaderExperienceTipPlugin extends ReaderPlugin {

    /**
     * Bound in onBindView; onDocLoadingComplete uses it, so binding must come first.
     */
    private TextView mExperienceTip;

    public CourseReaderExperienceTipPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View rootView) {
        super.onBindView(rootView);
        mExperienceTip = (TextView) findViewById(R.id.ele_course_experience_tip);
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        Bundle bundle = getReaderPlayer().getArguments();
        // The tip is hidden before any check, so a load without a trial leaves it hidden.
        mExperienceTip.setVisibility(View.GONE);
        if (bundle != null) {
            PlatformResource resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            PlatformCourseInfo courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
            DocumentResource documentResource = (DocumentResource) bundle.getSerializable("repoExtraDataDocument");
            if (resource != null && courseInfo != null && documentResource != null) {
                HashMap experienceConfig = ExperienceUtil.getExperienceConfig(resource, courseInfo);
                boolean isExperience = ExperienceUtil.isCanExperience(experienceConfig);
                Integer expLength = ExperienceUtil.getExpLength(experienceConfig);
                // The tip is shown only when trial mode is on and a page length is configured.
                if (isExperience && expLength != null) {
                    mExperienceTip.setVisibility(View.VISIBLE);
                    if (UCManagerUtil.isUserLogin()) {
                        // The inner string formats expLength into a page phrase, and the outer
                        // string embeds that phrase in the sign-up tip.
                        mExperienceTip.setText(AppContextUtil.getString(R.string.e_lesson_experience_sign_tip, AppContextUtil.getString(R.string.e_lesson_core_experience_page, expLength)));
                    } else {
                        mExperienceTip.setText(AppContextUtil.getString(R.string.e_lesson_experience_login_tip, AppContextUtil.getString(R.string.e_lesson_core_experience_page, expLength)));
                    }
                    // The hide runs 10 s later. Each document load posts its own runnable, and
                    // earlier runnables still fire.
                    mExperienceTip.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mExperienceTip.setVisibility(View.GONE);
                        }
                    }, 10 * 1000);
                }
            }
        }
    }
}
