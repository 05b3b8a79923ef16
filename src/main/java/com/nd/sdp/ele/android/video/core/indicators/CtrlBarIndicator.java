/*
 * Control bar indicator that stays visible after mode changes and inflates the large layout in
 * full-screen mode, the regular layout otherwise, reading full-screen state from the plugin
 * context.
 */
package com.nd.sdp.ele.android.video.core.indicators;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;

/**
 * 操作栏
 *
 */
public class CtrlBarIndicator extends AbsIndicator {
    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }

    @Override
    public int genLayoutId(Plugin plugin) {
        return plugin.getPluginContext().isFullScreen() ? R.layout.plt_vd_ctrl_bar_large : R.layout.plt_vd_ctrl_bar;
    }
}
