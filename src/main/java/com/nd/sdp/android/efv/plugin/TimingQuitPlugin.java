package com.nd.sdp.android.efv.plugin;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * The screen of the sleep timer (@+id/video_timing_quit): when the chosen time is up it stops the video.
 */
public class TimingQuitPlugin extends VideoPlugin {

    public TimingQuitPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /** The time is up: the video stops where it is. */
    public void startShow() {
        pause();
    }
}
