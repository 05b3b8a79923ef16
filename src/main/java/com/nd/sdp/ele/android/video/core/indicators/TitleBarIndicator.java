/*
 * Title bar indicator that stays visible after mode changes and picks the full-screen or normal
 * title layout.
 */
package com.nd.sdp.ele.android.video.core.indicators;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * 标题栏
 */
public class TitleBarIndicator extends AbsIndicator {
	@Override
	protected boolean getVisibleOnModeChanged(Plugin plugin) {
		return true;
	}

	@Override
	public int genLayoutId(Plugin plugin) {
		// The cast is unchecked, so attaching this to a plugin that is not a VideoPlugin throws
		// ClassCastException.
		VideoPlugin videoPlugin = (VideoPlugin) plugin;
		return videoPlugin.isFullScreen() ? R.layout.plt_vd_title_bar_full_screen : R.layout.plt_vd_title_bar;
	}
}
