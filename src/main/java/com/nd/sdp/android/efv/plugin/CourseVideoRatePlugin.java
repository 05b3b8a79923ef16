/*
 * Customises the playback rate setting plugin with its own list of five rates and the shared radio
 * button layout, and leaves selection handling to the base class.
 */
package com.nd.sdp.android.efv.plugin;

import android.widget.RadioGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.efv.plugin.model.Rate200X;
import com.nd.sdp.android.efv.plugin.model.Rate75X;
import com.nd.sdp.ele.android.video.core.model.rate.IRate;
import com.nd.sdp.ele.android.video.core.model.rate.Rate100X;
import com.nd.sdp.ele.android.video.core.model.rate.Rate125X;
import com.nd.sdp.ele.android.video.core.model.rate.Rate150X;
import com.nd.sdp.ele.android.video.plugins.setting.VideoRatePlugin;

public class CourseVideoRatePlugin extends VideoRatePlugin {

    /**
     * The base class receives the rates from getRates in this order: Rate75X, Rate100X, Rate125X,
     * Rate150X, Rate200X. The array is static and returned as is, so every instance shares it.
     */
    private static final IRate[] DEFAULT_RATE = new IRate[]{
            new Rate75X(),
            new Rate100X(),
            new Rate125X(),
            new Rate150X(),
            new Rate200X(),
    };

    public CourseVideoRatePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    protected IRate[] getRates() {
        return DEFAULT_RATE;
    }

    @Override
    protected int getRadioBtnLayout() {
        return R.layout.efv_vd_setting_common_item;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int idx) {
        super.onCheckedChanged(radioGroup, idx);
        if (idx >= 0 && idx >= mRates.length) {
        }
    }
}
