/*
 * The plugin registers itself as its view's click listener when loaded and clears that listener
 * when unloaded. Each tap toggles playback based on the player's state at that moment.
 */
package com.nd.sdp.android.efv.plugin;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * The player's play/pause control: a tap on its view pauses a playing video and plays a paused one.
 */
public class CtrlBarPlugin extends VideoPlugin implements View.OnClickListener {

    public CtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (getView() != null) {
            getView().setOnClickListener(this);
        }
    }

    @Override
    public void onUnLoad() {
        // Cleared before super.onUnLoad, so the view stops calling into a plugin that is being
        // unloaded.
        if (getView() != null) {
            getView().setOnClickListener(null);
        }
        super.onUnLoad();
    }

    @Override
    public void onClick(View v) {
        VideoPlayer videoPlayer = getVideoPlayer();
        // Taps that arrive while there is no player are ignored.
        if (videoPlayer == null) {
            return;
        }
        if (videoPlayer.isPlaying()) {
            pause();
        } else {
            play();
        }
    }
}
