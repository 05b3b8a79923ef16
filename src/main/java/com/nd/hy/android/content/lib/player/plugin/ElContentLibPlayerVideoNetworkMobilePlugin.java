/*
 * A network-mobile video plugin that passes network-type changes to its parent's handling only
 * while the player is full screen, and ignores them otherwise.
 */
package com.nd.hy.android.content.lib.player.plugin;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.plugins.network.VideoNetworkMobilePlugin;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <PRE>
 *     仅在全屏下处理网络状态切换
 * </PRE>
 * <p>
 */
public class ElContentLibPlayerVideoNetworkMobilePlugin extends VideoNetworkMobilePlugin {

    public ElContentLibPlayerVideoNetworkMobilePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onChange(NetworkType networkType) {
        // A change that arrives outside full screen is dropped, not kept. Entering full screen
        // later does not replay it, so handling waits for the next network change.
        if (isFullScreen()) {
            super.onChange(networkType);
        }
    }

}
