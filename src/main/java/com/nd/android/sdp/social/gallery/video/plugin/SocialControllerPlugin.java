/*
 * Video plugin that keeps its parent's creation behavior and, as an OnShowFromErrorListener, shows
 * itself again when onShowFromError is called.
 */
package com.nd.android.sdp.social.gallery.video.plugin;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnShowFromErrorListener;

public class SocialControllerPlugin extends VideoPlugin implements OnShowFromErrorListener {

    public SocialControllerPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
    }

    /**
     * Answers the error callback by making the plugin visible through show().
     */
    @Override
    public void onShowFromError() {
        show();
    }
}
