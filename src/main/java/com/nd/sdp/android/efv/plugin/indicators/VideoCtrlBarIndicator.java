/*
 * Supplies the playback control bar layout, using the large variant in full screen and the normal
 * one otherwise. The bar stays visible after every mode change.
 */
package com.nd.sdp.android.efv.plugin.indicators;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;

/**
 * 控制播放视频的控件
 *
 */
public class VideoCtrlBarIndicator extends AbsIndicator {
    @Override
    public int genLayoutId(Plugin plugin) {
        return plugin.getPluginContext().isFullScreen() ? R.layout.efv_video_ctrl_bar_large : R.layout.efv_video_ctrl_bar;
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }
}
