/*
 * Customises the video quality setting plugin. Its radio buttons use the
 * efv_vd_setting_common_item layout, which the language and rate lists also use, and no extra step
 * runs after a quality change.
 */
package com.nd.sdp.android.efv.plugin;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.plugins.setting.VideoQualityPlugin;

public class CourseVideoQualityPlugin extends VideoQualityPlugin {

    public CourseVideoQualityPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    protected int getRadioBtnLayout() {
        return R.layout.efv_vd_setting_common_item;
    }

    @Override
    protected void onCustomAfterChange(Quality afterQuality) {

    }
}
