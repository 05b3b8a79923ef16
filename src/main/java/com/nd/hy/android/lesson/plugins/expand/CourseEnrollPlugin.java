/*
 * Drives the enroll area of a course page. onCreated binds the views and the click listener, then
 * each onCourseUpdate caches the course info, refreshes the catalog when the status code moves
 * into or out of 10, and redraws. Status codes that CourseEnrollUtil routes to the container get
 * an external enroll component, embedded or refreshed in a FrameLayout and keyed by this plugin's
 * hashCode. Other codes show a button whose label and enabled state depend on the code. A click
 * validates login and launches enrollment for any code but 23. A null course hides the plugin.
 */
package com.nd.hy.android.lesson.plugins.expand;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.ComponentHelper;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.CourseEnrollUtil;
import com.nd.hy.android.lesson.core.utils.CourseLoginValidateUtil;
import com.nd.hy.android.lesson.core.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.core.utils.TimeUtils;
import com.nd.hy.android.lesson.inject.ECourseViewModule;
import com.nd.hy.android.lesson.utils.StringUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import java.util.Date;

/**
 * Description :报名相关插件
 */

public class CourseEnrollPlugin extends AbsCsPlugin {
    private RelativeLayout mRlEnroll;
    private TextView mtvlastnum;
    private TextView mtvEnroll;
    private TextView mTvHint;
    private FrameLayout mEnrollContainer;
    /**
     * Status code from the previous non-null update; -1 means none seen yet.
     */
    private int mCourseStatusCode = -1;

    /**
     * Cached course info; the click handler and refreshView do nothing while it is null.
     */
    private PlatformCourseInfo platformCourseInfo;


    public CourseEnrollPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // initView must run before setListener, which attaches to mRlEnroll. refreshView here does
        // nothing until course info arrives.
        initView();
        setListener();
        refreshView();
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        // Clears a static weak reference in ECourseViewModule on app destroy.
        ECourseViewModule.ECourseStudyPolicy.mCourseStudyExpanderWeakRef = null;
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo plugin) {
        super.onCourseUpdate(plugin);
        platformCourseInfo = plugin;
        if (platformCourseInfo != null) {
            ExtendData extendData = platformCourseInfo.getExData();
            int statusCode = platformCourseInfo.getStatusCode();
            //报名状态更变
            if(mCourseStatusCode == 10 && statusCode != 10
                    || (mCourseStatusCode != -1 && mCourseStatusCode != 10
                    && statusCode == 10)){
                MethodBridgeUtil.refreshCatalog();
            }
            mCourseStatusCode = statusCode;

            // When hidden, the plugin is shown first and then its view is refreshed.
            if (isVisible()) {
                refreshView();
            } else {
                showEnroll();
                refreshView();
            }
        } else {
            hideEnroll();
        }
    }

    private void initView() {
        mRlEnroll = (RelativeLayout) findViewById(R.id.ele_rl_course_enroll);
        mtvEnroll = (TextView) findViewById(R.id.ele_tv_course_enroll);
        mtvlastnum = (TextView) findViewById(R.id.ele_tv_course_last_num);
        mEnrollContainer = (FrameLayout) findViewById(R.id.course_enroll_container);

        mTvHint = (TextView) findViewById(R.id.tv_hint);
    }

    private void setListener() {
        mRlEnroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickEnroll();
            }
        });

    }

    private void onClickEnroll() {
        // loginValidate also passes when no FragmentManager is available.
        if (!loginValidate() || platformCourseInfo == null)
            return;
        ExtendData extendData = platformCourseInfo.getExData(); //课程信息
        int statusCode = platformCourseInfo.getStatusCode();
        switch (statusCode) {
            // Code 23 ignores the click; every other code logs analytics and launches enrollment
            // for the course.
            case 23:
                break;
            default:
                CourseAnalyticsUtil.ele2CourseApply();
                CmpLaunchUtil.cmpLaunchEnroll(getContext(), platformCourseInfo.getCourseId());
                break;
        }
    }

    private void refreshView() {
        if (platformCourseInfo != null) {
            ExtendData courseInfoExtend = platformCourseInfo.getExData(); //课程信息
            int statusCode = platformCourseInfo.getStatusCode();
            // The container path hides the button and shows the FrameLayout instead.
            if (CourseEnrollUtil.isShowEnrollContainer(statusCode)) {
                //显示 tvEnroll container
                mRlEnroll.setVisibility(View.GONE);
                mEnrollContainer.setVisibility(View.VISIBLE);
                if (ComponentHelper.isEnrollComponentExist()) {
                    int childCount = mEnrollContainer.getChildCount();
                    // An empty container means the component was never embedded, so it is added
                    // into course_enroll_container. Otherwise the existing one is refreshed; both
                    // calls pass hashCode() so the same instance is addressed.
                    if (childCount == 0) {
                        Context context = getContext();
                        // Embedding needs a FragmentActivity; with any other context the container
                        // stays empty.
                        if (context != null && context instanceof FragmentActivity) {
                            FragmentActivity activity = (FragmentActivity) (context);
                            CmpLaunchUtil.triggerWholeEnroll(activity, platformCourseInfo.getCourseId(), hashCode(), R.id
                                    .course_enroll_container);
                        }
                    } else {
                        if (getContext() != null) {
                            CmpLaunchUtil.triggerRefreshEnroll(getContext(), platformCourseInfo.getCourseId(), hashCode());
                        }
                    }

                    mTvHint.setVisibility(View.GONE);
                } else {
                    // Without the enroll component, only the hint is shown inside the visible
                    // container.
                    mTvHint.setVisibility(View.VISIBLE);
                }
            } else {
                //显示 mRlEnroll
                mRlEnroll.setVisibility(View.VISIBLE);
                mEnrollContainer.setVisibility(View.GONE);
                mTvHint.setVisibility(View.GONE);

                // Code 0 enables the button with the login label, 11 disables it and shows the
                // start time, 12 and 3 disable it with fixed labels, and 10 or any other code
                // hides the plugin.
                switch (statusCode) {
                    case 0:
                        enableEnroll(R.string.e_lesson_unlogin);
                        break;
                    case 10:
                        hideEnroll();
                        break;
                    case 11:
                        unEnableEnroll(R.string.e_lesson_will_begin, courseInfoExtend
                                .get("courseinfo_course_start_time"));
                        break;
                    case 12:
                        unEnableEnroll(R.string.e_lesson_course_over);
                        break;
                    case 3:
                        unEnableEnroll(R.string.e_lesson_offline_enroll);
                        break;
                    default:
                        hideEnroll();
                        break;
                }
            }
        }
    }

    private void showEnroll() {
        show(true);
    }

    private void hideEnroll() {
        hide();
    }


    /**
     * 进入报名
     */
    private void enableEnroll(int resid) {
        // With the component missing, only the hint is shown; the button keeps its previous text
        // and enabled state.
        if (!ComponentHelper.isEnrollComponentExist()) {
            mTvHint.setVisibility(View.VISIBLE);
        } else {
            mTvHint.setVisibility(View.GONE);

            mRlEnroll.setEnabled(true);
            mtvEnroll.setText(resid);
            mtvlastnum.setVisibility(View.GONE);
        }
    }

    /**
     * 不可报名
     */
    private void unEnableEnroll(int resid) {
        mRlEnroll.setEnabled(false);
        mtvEnroll.setText(resid);
        mtvlastnum.setVisibility(View.GONE);
    }

    /**
     * 不可报名
     */
    private void unEnableEnroll(int resid, Object time) {
        mRlEnroll.setEnabled(false);
        mtvEnroll.setText(resid);
        // A non-null time must be an ISO date string; it is parsed by TimeUtils.isoToDate and
        // formatted into the e_lesson_enroll_time text under the label.
        if (time != null) {
            mtvlastnum.setVisibility(View.VISIBLE);
            String timeStr = (String) time;
            Date timeDate = TimeUtils.isoToDate(timeStr);
            mtvlastnum.setText(StringUtil.getAppContextString(R.string.e_lesson_enroll_time, TimeUtils.getDateStr
                    (timeDate)));
        } else {
            mtvlastnum.setVisibility(View.GONE);
        }

    }

    private FragmentManager getFragmentManager() {
        Context context = getContext();
        FragmentManager fragmentManager = null;
        if (context != null) {
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                fragmentManager = activity.getSupportFragmentManager();
            }
        }
        return fragmentManager;
    }

    /**
     * @return true 登录成功 false 登录失败
     */
    private boolean loginValidate() {
        FragmentManager fragmantManager = getFragmentManager();

        // A null FragmentManager counts as valid login, so clicks still go through when no dialog
        // can be shown.
        return null == fragmantManager || CourseLoginValidateUtil.loginValidate(fragmantManager);
    }
}
