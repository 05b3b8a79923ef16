/*
 * Sets when the fast-forward and rewind indicator shows: after a mode change it shows only in full
 * screen. It also reports that it may stay visible whenever needed.
 */
package com.nd.sdp.android.efv.plugin.indicators;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;

/**
 * 快进快退指示器
 *
 */
public class FastForwardIndicator extends AbsIndicator {
    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return plugin.getPluginContext().isFullScreen();
    }

    @Override
    public boolean isVisibleAlwaysIfNeed() {
        return true;
    }
}
