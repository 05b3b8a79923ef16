package com.nd.sdp.ele.android.video.plugins.network;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkType;

/**
 * Pauses a playing video when the network turns to a mobile one and shows its prompt; another network hides the
 * prompt.
 */
public class VideoNetworkMobilePlugin extends VideoPlugin {

    public VideoNetworkMobilePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    public void onChange(NetworkType networkType) {
        if (networkType == NetworkType.TypeMobile) {
            VideoPlayer videoPlayer = getVideoPlayer();
            if (videoPlayer != null && videoPlayer.isPlaying()) {
                videoPlayer.pause();
                show();
            }
        } else {
            hide();
        }
    }
}
