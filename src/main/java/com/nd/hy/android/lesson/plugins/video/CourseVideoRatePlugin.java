/*
 * Gives the base rate plugin five speeds, from 0.75x to 2.0x, and the shared setting row layout,
 * and leaves the radio handling to VideoRatePlugin. After each change it logs the chosen rate's
 * label for course analytics.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.widget.RadioGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.plugins.video.model.Rate200X;
import com.nd.hy.android.lesson.plugins.video.model.Rate75X;
import com.nd.hy.android.lesson.utils.StringUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.model.rate.IRate;
import com.nd.sdp.ele.android.video.core.model.rate.Rate100X;
import com.nd.sdp.ele.android.video.core.model.rate.Rate125X;
import com.nd.sdp.ele.android.video.core.model.rate.Rate150X;
import com.nd.sdp.ele.android.video.plugins.setting.VideoRatePlugin;

/**
 * 课程创建播放速率的配置适配器,VideoRatePlugin提供了基本的方法实现
 */
public class CourseVideoRatePlugin extends VideoRatePlugin {

    /**
     * Listed in increasing speed; getRates returns this shared array.
     */
    private static final IRate[] DEFAULT_RATE = new IRate[] { new Rate75X(), new Rate100X(), new Rate125X(),new Rate150X(),new Rate200X()};

    public CourseVideoRatePlugin(PluginContext eventBus, PluginEntry entry) {
        super(eventBus, entry);
    }

    @Override
    protected IRate[] getRates() {
        return DEFAULT_RATE;
    }

    @Override
    protected int getRadioBtnLayout() {
        return R.layout.e_lesson_vd_setting_common_item;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        super.onCheckedChanged(group, checkedId);
        // checkedId is used as an index into mRates here, and any out-of-range value falls back to
        // index 0: -1 becomes 0.
        if(checkedId < 0 || checkedId >= mRates.length) {
            checkedId = 0;
        }
        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(mRates[checkedId].getStrId())); //NOSONAR
    }
}
