/*
 * After the base class applies a new playback rate, sends an analytics event with the chosen
 * rate's label. The checked radio id is used directly as an index into mRates.
 */
package com.nd.hy.android.course.plugins.video;

import android.annotation.SuppressLint;
import android.widget.RadioGroup;

import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.plugins.setting.VideoRatePlugin;
import com.nd.sdp.imapp.fix.Hack;

public class CourseVideoRatePlugin extends VideoRatePlugin {

    public CourseVideoRatePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        super.onCheckedChanged(radioGroup, i);

        int index = i;
        // An id outside the array falls back to the first rate. For example, id 7 with five rates
        // logs mRates[0].
        if (index < 0 || index >= mRates.length) {
            index = 0;
        }

        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(mRates[index].getStrId()));
    }

}
