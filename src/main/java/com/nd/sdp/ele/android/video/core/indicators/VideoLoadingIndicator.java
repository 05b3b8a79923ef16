/*
 * Loading indicator that stays visible after mode changes and picks its layout from the window's
 * shape.
 */
package com.nd.sdp.ele.android.video.core.indicators;

import android.graphics.Point;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;

/**
 * 视频加载
 *
 */
public class VideoLoadingIndicator extends AbsIndicator {
	@Override
	protected boolean getVisibleOnModeChanged(Plugin plugin) {
		return true;
	}
	@Override
	public int genLayoutId(Plugin plugin) {
		final Point point = getWindowSize(plugin);
		// A portrait window (width < height, e.g. 1080x1920) gets the mini layout, and a landscape
		// or square window gets the full one.
		return point.x < point.y ? R.layout.plt_vd_loading_mini : R.layout.plt_vd_loading;
	}
}
