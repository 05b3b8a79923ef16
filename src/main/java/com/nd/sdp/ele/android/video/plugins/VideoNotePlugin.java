package com.nd.sdp.ele.android.video.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * The note button of the player: a host's plug-in adds a note on the video being played (the course's note plug-in
 * opens the note page on the playing position).
 */
public abstract class VideoNotePlugin extends VideoPlugin {

    public VideoNotePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }
}
