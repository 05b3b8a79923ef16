/*
 * Abstract video plugin that switches play mode between video and audio. It forwards the request
 * to the current video engine when that engine implements the play-mode interface, then announces
 * the change through the app's notification service. Subclasses supply the play-mode listener
 * callbacks.
 */
package com.nd.sdp.ele.android.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.common.listener.IPlayModeController;
import com.nd.sdp.ele.android.video.common.listener.OnPlayModeListener;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.empty.EmptyPlayModeController;
import com.nd.sdp.ele.android.video.engine.AbsVideoEngine;
import com.nd.sdp.imapp.fix.Hack;

public abstract class PlayModePlugin extends VideoPlugin implements IPlayModeController, OnPlayModeListener {

    public PlayModePlugin(PluginContext pluginContext,
                          PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setVideoMode() {
        IPlayModeController playModeController = getPlayModeController();
        if (playModeController != null) {
            playModeController.setVideoMode();
        }
        // The notification is sent whether or not a real controller handled the switch.
        NotificationService.get(getAppId()).onVideoModeChange();
    }

    @Override
    public void setAudioMode() {
        IPlayModeController playModeController = getPlayModeController();
        if (playModeController != null) {
            playModeController.setAudioMode();
        }
        NotificationService.get(getAppId()).onAudioModeChange();
    }

    /**
     * Never returns null. A missing player or engine raising NullPointerException, or an engine
     * without play-mode support, falls back to a new EmptyPlayModeController, so the null checks
     * in the setters always pass.
     */
    private IPlayModeController getPlayModeController(){
        try {
            AbsVideoEngine videoEngine = getVideoPlayer().getVideoEngine();
            if (videoEngine instanceof IPlayModeController) {
                return (IPlayModeController) videoEngine;
            }
        } catch (NullPointerException e) {}
        return new EmptyPlayModeController();
    }
}
