package com.nd.sdp.ele.android.video;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * A plug-in of the video player.
 */
public abstract class VideoPlugin extends Plugin {

    private final PluginContext mVideoPluginContext;

    public VideoPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        mVideoPluginContext = pluginContext;
    }

    /** The player this plug-in belongs to (none when its application is not a video player). */
    public VideoPlayer getVideoPlayer() {
        if (mVideoPluginContext != null && mVideoPluginContext.get() instanceof VideoPlayer) {
            return (VideoPlayer) mVideoPluginContext.get();
        }
        return null;
    }

    public boolean isFullScreen() {
        VideoPlayer videoPlayer = getVideoPlayer();
        return videoPlayer != null && videoPlayer.isFullScreen();
    }

    public void setFullScreen(boolean isFullScreen) {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.setFullScreen(isFullScreen);
        }
    }
}
