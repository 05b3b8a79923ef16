/*
 * Shows an end-of-trial overlay when a reader in trial mode tries to move past the allowed pages.
 * When the document loads, trial settings are taken from ExperienceUtil for the resource and
 * course in the reader arguments. This happens only if a DocumentResource is also present. The tip
 * text depends on login state. Each scroll end compares the current page with the trial length and
 * with the page recorded at the previous scroll end.
 */
package com.nd.hy.android.lesson.plugins.reader;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.resource.DocumentResource;
import com.nd.hy.android.lesson.core.utils.ExperienceUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.listener.OnScrollListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

import java.util.HashMap;

public class CourseReaderExperiencePlugin extends ReaderPlugin implements OnScrollListener {

    private RelativeLayout experience;
    private TextView tip;
    /**
     * This flag and expLength keep their defaults (false and null) unless initExperienceState
     * runs, and with those defaults the overlay stays hidden.
     */
    private boolean isExperience;
    private Integer expLength;
    /**
     * Page number at the previous scroll end; it starts at 0.
     */
    private int lastScrollEndPage;

    public CourseReaderExperiencePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View rootView) {
        super.onBindView(rootView);
        experience = (RelativeLayout) findViewById(R.id.ele_course_experience);
        tip = (TextView) findViewById(R.id.tip);
        // The overlay stays hidden until a scroll end decides otherwise.
        experience.setVisibility(View.GONE);
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        Bundle bundle = getReaderPlayer().getArguments();
        if (bundle != null) {
            PlatformResource resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            PlatformCourseInfo courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
            DocumentResource documentResource = (DocumentResource) bundle.getSerializable("repoExtraDataDocument");
            // All three arguments must be present; otherwise the trial state is never initialised.
            if (resource != null && courseInfo != null && documentResource != null) {
                initExperienceState(resource, courseInfo);
            }
        }
    }

    private void initExperienceState(PlatformResource resource, PlatformCourseInfo courseInfo) {
        HashMap experienceConfig = ExperienceUtil.getExperienceConfig(resource, courseInfo);
        isExperience = ExperienceUtil.isCanExperience(experienceConfig);
        expLength = ExperienceUtil.getExpLength(experienceConfig);
        if (UCManagerUtil.isUserLogin()) {
            tip.setText(R.string.e_lesson_experience_finish_sign_tip);
        } else {
            tip.setText(R.string.e_lesson_experience_finish_login_tip);
        }
    }

    @Override
    public void onScrollBegin() {
    }

    @Override
    public void onScroll() {
    }

    @Override
    public void onScrollEnd() {
        int currentPageNumber = getCurrentPageNumber();
        // 超出体验页数后继续往后翻时显示体验结束提示
        if (isExperience
                && expLength != null
                && expLength <= currentPageNumber
                && lastScrollEndPage >= currentPageNumber) {
            experience.setVisibility(View.VISIBLE);
        } else {
            experience.setVisibility(View.GONE);
        }
        // Recorded after the check, so the next scroll end can tell whether the page moved
        // forward.
        lastScrollEndPage = currentPageNumber;
    }
}
