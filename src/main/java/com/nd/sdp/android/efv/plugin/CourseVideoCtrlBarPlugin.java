/*
 * Wraps the base control bar so clicks are dropped once a preview-limited video has played past
 * its experience position. The plugin registers with the EventBus when loaded and unregisters when
 * unloaded. Each click reads the VideoInfo stored in the player's arguments to decide whether to
 * pass the click on.
 */
package com.nd.sdp.android.efv.plugin;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.efv.model.VideoInfo;
import com.nd.sdp.ele.android.video.VideoPlayer;

public class CourseVideoCtrlBarPlugin extends CtrlBarPlugin {
    public CourseVideoCtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    public void onClick(View v) {
        // Once the experience limit is reached, every control bar click is dropped instead of
        // reaching the base handler.
        if (!isExperienceEnd()) {
            super.onClick(v);
        }
    }

    /**
     * 是否体验结束
     *
     * @return boolean 返回类型
     */
    private boolean isExperienceEnd() {
        // Defaults to false, so a missing player, bundle or VideoInfo, or an experience position
        // of zero or less, never blocks clicks.
        boolean isEnd = false;
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            Bundle bundle = videoPlayer.getArguments();
            if (bundle != null) {
                VideoInfo videoResource = (VideoInfo) bundle.getSerializable(VideoInfo.class.getSimpleName());
                if (videoResource != null) {
                    //处理试听
                    int expLength = videoResource.getExperiencePos();

                    if (expLength > 0) {
                        long time = this.getTime();
                        // The experience position is scaled by 1000 before it is compared with
                        // getTime(); a position of 30 ends the preview when the time reaches
                        // 30000.
                        if (time >= expLength * 1000) {
                            isEnd = true;
                        }
                    }

                }
            }
        }
        return isEnd;
    }

}
