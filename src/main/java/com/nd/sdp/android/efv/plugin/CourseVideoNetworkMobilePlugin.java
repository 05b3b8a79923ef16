/*
 * Passes network type changes to the base mobile network plugin only while the player is full
 * screen; in any other layout this plugin ignores the change.
 */
package com.nd.sdp.android.efv.plugin;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.plugins.network.VideoNetworkMobilePlugin;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkType;

public class CourseVideoNetworkMobilePlugin extends VideoNetworkMobilePlugin {

    public CourseVideoNetworkMobilePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onChange(NetworkType type) {
        if(isFullScreen()) {
            super.onChange(type);
        }
    }
}
