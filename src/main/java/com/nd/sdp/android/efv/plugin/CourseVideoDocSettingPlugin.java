/*
 * Subclasses the video document setting plugin and overrides the click handler only to pass it
 * unchanged to the base class, which keeps all the setting behaviour.
 */
package com.nd.sdp.android.efv.plugin;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.doc.plugins.video.VideoDocSettingPlugin;

public class CourseVideoDocSettingPlugin extends VideoDocSettingPlugin {

    public CourseVideoDocSettingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

}
