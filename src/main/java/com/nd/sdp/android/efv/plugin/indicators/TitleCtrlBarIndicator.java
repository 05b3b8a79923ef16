/*
 * Supplies the title and control bar layout, picking the full-screen layout in full screen and the
 * normal one otherwise. The bar stays visible after every mode change.
 */
package com.nd.sdp.android.efv.plugin.indicators;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;

/**
 * 标题与控制导航条指示器
 *
 */
public class TitleCtrlBarIndicator extends AbsIndicator {
    @Override
    public int genLayoutId(Plugin plugin) {
        return plugin.getPluginContext().isFullScreen() ? R.layout.efv_plt_vd_title_bar_full_screen : R.layout.efv_vd_title_bar;
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }
}
