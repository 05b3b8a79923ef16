/*
 * Chooses the control bar layout for the plugin frame: the large bar layout in full screen and the
 * exam quiz layout otherwise, and keeps the indicator visible whenever the display mode changes.
 */
package com.nd.hy.android.ele.exam.media.view.indicator;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.sdp.imapp.fix.Hack;

public class ExamCtrlBarIndicator extends AbsIndicator {

    public ExamCtrlBarIndicator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int genLayoutId(Plugin plugin) {
        return plugin.getPluginContext().isFullScreen()
                ? R.layout.plt_vd_ctrl_bar_large
                : R.layout.ele_exam_quiz_video_ctrl;
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }
}
