/*
 * Chooses the video control bar layout from the plugin context's full-screen state, using the
 * large layout in full screen, and keeps the bar visible after every mode change.
 */
package com.nd.hy.android.lesson.plugins.indicators;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.sdp.imapp.fix.Hack;

public class VideoCtrlBarIndicator extends AbsIndicator {

    public VideoCtrlBarIndicator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int genLayoutId(Plugin plugin) {
        return plugin.getPluginContext().isFullScreen() ? R.layout.e_lesson_video_ctrl_bar_large : R.layout.e_lesson_video_ctrl_bar;
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }
}
