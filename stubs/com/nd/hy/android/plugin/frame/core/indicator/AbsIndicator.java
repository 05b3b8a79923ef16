// Stand-in for the layout chooser of the maker's plug-in frame (com.nd.hy.android.plugin.frame.core.indicator),
// absent from the sources: names the layout a plug-in's view is made from (it may set the plug-in entry's size and
// place first), and whether the plug-in shows when its application's mode changes.
package com.nd.hy.android.plugin.frame.core.indicator;

import android.graphics.Point;
import android.util.DisplayMetrics;

import com.nd.hy.android.plugin.frame.core.Plugin;

public abstract class AbsIndicator {

    /** 0: the plug-in makes its own view. */
    public int genLayoutId(Plugin plugin) {
        return 0;
    }

    /** Whether the plug-in shows whenever it may (not only when its mode calls for it). */
    public boolean isVisibleAlwaysIfNeed() {
        return false;
    }

    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }

    /** The size of the screen the plug-in's application shows on (px). */
    protected Point getWindowSize(Plugin plugin) {
        DisplayMetrics metrics = plugin.getPluginContext().getContext().getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
