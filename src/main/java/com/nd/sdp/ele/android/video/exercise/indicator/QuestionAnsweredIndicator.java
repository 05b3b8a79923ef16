/*
 * Picks the layout for the already-answered plugin and writes matching placement into its
 * PluginEntry, based on whether the plugin context is full screen. Full screen gets a centred,
 * modal box of fixed dimension width and wrapped height that is not relative to the context.
 * Normal mode gets a non-modal, parent-filling layout at the top left that is relative to the
 * context. Visibility is kept on mode changes.
 */
package com.nd.sdp.ele.android.video.exercise.indicator;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 答问题题指示器
 * <p>用于播放视频练习时，当题已经答过时，使用该指示器</p>
 *
 */
public class QuestionAnsweredIndicator extends AbsIndicator {

    public QuestionAnsweredIndicator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int genLayoutId(Plugin plugin) {
        int layoutId;
        if (plugin.getPluginContext().isFullScreen()) {
            PluginEntry entry = plugin.getPluginEntry();

            //获取全屏下布局的宽度
            //布局参数属性
            int width = plugin.getPluginContext().getContext().getResources().getDimensionPixelSize(R.dimen.plt_vd_exercise_common_width);
            entry.width = width;
            entry.height = LayoutParams.WRAP_CONTENT;
            entry.gravity = Gravity.CENTER;
            entry.modal = true;
            // relativeToContext is set in both branches, so a mode switch never leaves the other
            // mode's value on the shared entry.
            entry.relativeToContext = false;
            layoutId = R.layout.plt_vd_exercise_answered_large;
        } else {
            //正常模式下布局参数属性
            PluginEntry entry = plugin.getPluginEntry();
            entry.width = LayoutParams.MATCH_PARENT;
            entry.height = LayoutParams.MATCH_PARENT;
            entry.gravity = Gravity.TOP | Gravity.LEFT;
            entry.modal = false;
            // Normal mode fills the parent and is positioned relative to the context, unlike the
            // floating full-screen box.
            entry.relativeToContext = true;
            layoutId = R.layout.plt_vd_exercise_answered;
        }
        return layoutId;
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        // Always true, so the answered prompt stays visible across mode switches.
        return true;
    }

}
