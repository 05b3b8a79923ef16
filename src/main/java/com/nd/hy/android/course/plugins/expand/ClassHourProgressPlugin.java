/*
 * Shows a course's study progress as a progress bar and a one-line description, both rebuilt from
 * the course extension data on each course update. The two views are looked up in onCreated, and
 * updates that arrive before then are dropped rather than replayed. In the VR LAN learning mode
 * the bar and text count finished resources. Otherwise the bar shows a percentage that a completed
 * status forces to 100, and the text format follows the period display type, with hours as the
 * default.
 */
package com.nd.hy.android.course.plugins.expand;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class ClassHourProgressPlugin extends AbsCsPlugin {
    /**
     * 课程进度条
     */
    private ProgressBar trainProgressBar;
    /**
     * 课程进度描述
     */
    private TextView trainProgressDesc;
    /**
     * Set once onCreated has looked up the views; onCourseUpdate does nothing while it is false,
     * so it never touches null views.
     */
    private boolean afterCreat;

    public ClassHourProgressPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        trainProgressBar = (ProgressBar) findViewById(R.id.course_train_progress_bar);
        trainProgressDesc = (TextView) findViewById(R.id.course_train_progress_desc_tv);
        afterCreat = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        if (afterCreat) {
            ExtendData extendData = platformCourseInfo.getExData();
            // These unboxing casts need the extension data to hold Integer values under both keys.
            int courseResourceTotalCount = (int) extendData.get("courseInfo_resource_total_count");
            int courseCompleteResourceCount = (int) extendData.get("courseInfo_finish_resource_count");

            if (CourseLaunchUtil.isVrLanLearn()){
                // Integer percentage of finished resources, truncated toward zero: 3 of 7 gives
                // 300 / 7 = 42. A total count of zero shows a progress of 0.
                trainProgressBar.setProgress(courseResourceTotalCount == 0 ? 0 : courseCompleteResourceCount * 100 / courseResourceTotalCount);
                trainProgressDesc.setText(AppContextUtil.getString(R.string.course_train_course_status, String.valueOf(courseCompleteResourceCount),
                        String.valueOf(courseResourceTotalCount), AppContextUtil.getString(R.string.course_tab_title_task)));
                return;
            }

            // The period values must be stored as Float and the status as Integer; percent and
            // type are read boxed so they may be null.
            float effectivePeriod = (float) extendData.get("courseInfo_effective_period");
            float totalPeriod = (float) extendData.get("courseInfo_total_period");
            int progressStatus = (int) extendData.get("courseInfo_prpgress_status");
            Integer percent = (Integer) extendData.get("courseInfo_progress_percent");
            Integer type = (Integer) extendData.get("courseInfo_period_display_type");

            // A completed status always shows 100 whatever percent says; otherwise a missing
            // percent shows 0. For example, a studying status with a percent of 45 stays 45, and
            // with no percent it gives 0.
            percent = progressStatus == ClassHourProgressPlugin.PROGRESS_STATUS_COMPLETE ? 100 : (percent == null ? 0 : percent);
            // A null type is handled the same as PERIOD_DISPLAY_TYPE_TIMES. An unknown type leaves
            // the description text as it was, but the bar below is still set.
            if (type != null) {
                switch (type) {
                    case PERIOD_DISPLAY_TYPE_TIMES:
                        setDescPercent(percent, totalPeriod);
                        break;
                    case PERIOD_DISPLAY_TYPE_PERCENT:
                        trainProgressDesc.setText(StringUtil.getAppContextString(R.string.course_schedule_percent,
                                percent));
                        break;
                    case PERIOD_DISPLAY_TYPE_AMOUNT:
                        trainProgressDesc.setText(StringUtil.getAppContextString(R.string.course_schedule_amount,
                                courseCompleteResourceCount, courseResourceTotalCount));
                        break;
                    default:
                        break;
                }
            } else {
                setDescPercent(percent, totalPeriod);
            }
            trainProgressBar.setProgress(percent);
        }

    }

    public static final int PROGRESS_STATUS_NOTSTART = 0; //未启动

    public static final int PROGRESS_STATUS_STUDYING = 1; //学习中

    public static final int PROGRESS_STATUS_COMPLETE = 2; //完成

    public static final int PERIOD_DISPLAY_TYPE_TIMES = 0;  // 课时

    public static final int PERIOD_DISPLAY_TYPE_PERCENT = 1;    // 百分比

    public static final int PERIOD_DISPLAY_TYPE_AMOUNT = 2; // 数量

    /**
     * Fills the hours template with the percent plus a "%" suffix, the total period as
     * String.valueOf of a float, and the unit string. For example, 45 and 12f give "45%" and
     * "12.0".
     */
    private void setDescPercent(int percent, float totalPeriod) {
        String unit = StringUtil.getAppContextString(R.string.course_train_course_unit);
        trainProgressDesc.setText(StringUtil.getAppContextString(R.string.course_schedule_hours,
                percent + "%", String.valueOf(totalPeriod), unit));
    }

}
