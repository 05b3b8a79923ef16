/*
 * Supplies the social seek bar layout for any plugin and reports the bar as visible on every mode
 * change.
 */
package com.nd.android.sdp.social.gallery.video.indicator;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.Plugin;

public class SocialCtrlBarIndicator {
    public int genLayoutId(Plugin plugin) {
        return R.layout.social_seek_bar;
    }

    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }
}
