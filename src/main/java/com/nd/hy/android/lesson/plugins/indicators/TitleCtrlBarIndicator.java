/*
 * Chooses the video title bar layout from the plugin context's full-screen state, using a separate
 * layout in full screen, and keeps the bar visible after every mode change.
 */
package com.nd.hy.android.lesson.plugins.indicators;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.sdp.imapp.fix.Hack;

public class TitleCtrlBarIndicator extends AbsIndicator {

    public TitleCtrlBarIndicator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int genLayoutId(Plugin plugin) {
        return plugin.getPluginContext().isFullScreen() ? R.layout.e_lesson_plt_vd_title_bar_full_screen : R.layout.e_lesson_vd_title_bar;
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }
}
