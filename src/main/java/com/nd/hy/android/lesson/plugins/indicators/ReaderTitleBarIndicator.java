/*
 * Chooses the reader title bar layout by comparing the window height with the app's height, and
 * keeps the bar visible on mode changes.
 */
package com.nd.hy.android.lesson.plugins.indicators;

import android.graphics.Point;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.sdp.imapp.fix.Hack;

public class ReaderTitleBarIndicator extends AbsIndicator {

    public ReaderTitleBarIndicator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int genLayoutId(Plugin plugin) {
        Point point = getWindowSize(plugin);
        int contextHeight = plugin.getAppHeight();
        // For example, a window 1800 high and an app 1000 high give a gap of 800, more than 600,
        // so the mini bar is used; an app 1500 high gives 300 and the normal bar.
        int vh = Math.abs(contextHeight - point.y);
        if (vh > point.y / 3)
            return R.layout.e_lesson_rd_title_bar_mini;
        return R.layout.e_lesson_rd_title_bar;
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }

}
