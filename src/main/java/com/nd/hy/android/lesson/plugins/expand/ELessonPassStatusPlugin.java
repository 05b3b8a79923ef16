/*
 * Shows the course's pass or not-pass badge. onCreated looks up the three views and draws once,
 * and every onCourseUpdate stores the course and redraws. Exercise courses hide the plugin
 * entirely; other courses show it and pick the icon and text from the pass status.
 */
package com.nd.hy.android.lesson.plugins.expand;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class ELessonPassStatusPlugin extends AbsCsPlugin {

    /**
     * These values are compared with getPassStatus in refreshShow; any value other than 1 or -1,
     * including 0, hides the badge layout.
     */
    public static final int PASS_STATUS_UNQUALIFIED = -1;
    public static final int PASS_STATUS_UNDEFINE = 0;
    public static final int PASS_STATUS_QUALIFIED = 1;

    private LinearLayout mPassLayout;

    private ImageView mIvpassStatus;

    private TextView mTvpassStatus;

    private PlatformCourseInfo platformCourseInfo;

    public ELessonPassStatusPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        findView();
        initView();
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);
        this.platformCourseInfo = platformCourseInfo;
        refreshShow();
    }


    private void findView() {
        mPassLayout = (LinearLayout) findViewById(R.id.ll_pass_layout);
        mIvpassStatus = (ImageView) findViewById(R.id.e_lesson_pass_status);
        mTvpassStatus = (TextView) findViewById(R.id.tv_pass_status);
    }

    private void initView() {
        refreshShow();
    }

    /**
     * With no course yet nothing changes, so the draw from onCreated before the first update
     * leaves the views as inflated.
     */
    private void refreshShow() {
        if (platformCourseInfo != null) {
            ExtendData extendData = platformCourseInfo.getExData();
            // The business type is checked first: exercise_course calls hide and returns before
            // the badge logic, while any other type calls show. A course without this key goes
            // straight to the badge logic without show or hide.
            if (extendData != null && extendData.containsKey("courseinfo_business_type")){
                String businessType = (String) extendData.get("courseinfo_business_type");
                switch (businessType){

                    case "exercise_course":
                        hide();
                        return;
                    default:
                        show();
                        break;
                }

            }
            // mPassLayout is only assigned in findView, so an update arriving before onCreated
            // skips the badge, and onCreated redraws through initView afterwards. For example,
            // status 1 shows the pass icon and tip, and -1 shows the not-pass ones.
            if (mPassLayout != null) {
                int passStatus = platformCourseInfo.getPassStatus();
                switch (passStatus) {
                    case PASS_STATUS_QUALIFIED:
                        mPassLayout.setVisibility(View.VISIBLE);
                        mIvpassStatus.setImageResource(R.drawable.e_lesson_ic_pass);
                        mTvpassStatus.setText(R.string.e_lesson_main_pass_tip);
                        break;
                    case PASS_STATUS_UNQUALIFIED:
                        mPassLayout.setVisibility(View.VISIBLE);
                        mIvpassStatus.setImageResource(R.drawable.e_lesson_ic_not_pass);
                        mTvpassStatus.setText(R.string.e_lesson_main_not_pass_tip);
                        break;
                        default:
                            mPassLayout.setVisibility(View.GONE);
                            break;
                }
            }
        }
    }
}
