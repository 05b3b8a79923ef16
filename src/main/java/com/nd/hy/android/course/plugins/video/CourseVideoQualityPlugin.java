/*
 * Extends the quality setting to send an analytics event whenever the user picks a video quality.
 * After the base class handles the change, the checked radio id is compared with each video's
 * quality id. Matching quality ids 0 to 4 send the analytics event with a matching label (lower,
 * smooth, standard, high, super high). Any other id sends nothing.
 */
package com.nd.hy.android.course.plugins.video;

import android.widget.RadioGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.plugins.setting.VideoQualityPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 配置清晰度
 */

public class CourseVideoQualityPlugin extends VideoQualityPlugin {
    public CourseVideoQualityPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The base class applies the change first; this method only adds analytics.
        super.onCheckedChanged(radioGroup, i);

        // Assumes a player with a non-null video list.
        List<Video> videoList = getVideoPlayer().getVideoList();

        for (Video video : videoList) {
            // The checked radio id is treated as a quality id. Each video in the list with that
            // quality sends its own event, so duplicate qualities are logged more than once.
            if (i == video.getQuality().getId()) {
                video.getQuality().getResourceId();
                switch (video.getQuality().getId()) {
                    case 0:
                        CourseAnalyticsUtil
                                .ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_lower));
                        break;
                    case 1:
                        CourseAnalyticsUtil
                                .ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_smooth));
                        break;
                    case 2:
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil
                                .getAppContextString(R.string.ele_course_analy_standard));
                        break;
                    case 3:
                        CourseAnalyticsUtil
                                .ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_high));
                        break;
                    case 4:
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil
                                .getAppContextString(R.string.ele_course_analy_super_high));
                        break;
                    // Quality ids outside 0 to 4 are not logged.
                    default:
                        break;
                }
            }
        }
    }
}
