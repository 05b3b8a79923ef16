/*
 * Picks the layout for the answer-question plugin and writes matching placement into the plugin's
 * PluginEntry, depending on whether the plugin context is full screen. Full screen gets a centred,
 * modal box with a fixed dimension width and wrapped height. Normal mode gets a non-modal layout
 * filling the parent from the top-left corner. The plugin stays visible across mode changes.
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
 * 回答问题指示器
 * <p>为回答问题插件生成布局</p>
 *
 */
public class QuestionAnswerIndicator extends AbsIndicator {

    public QuestionAnswerIndicator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int genLayoutId(Plugin plugin) {
        int layoutId;
        // The entry fields are changed in place before the layout id is returned, so placement and
        // layout always match the current mode.
        if (plugin.getPluginContext().isFullScreen()) {
            PluginEntry entry = plugin.getPluginEntry();
            //获取全屏下布局的宽度
            //布局参数属性
            int width = plugin.getPluginContext().getContext().getResources().getDimensionPixelSize(R.dimen.plt_vd_exercise_common_width);
            entry.width = width;
            entry.height = LayoutParams.WRAP_CONTENT;
            entry.gravity = Gravity.CENTER;
            entry.modal = true;
            layoutId = R.layout.plt_vd_exercise_answer_large;
        } else {
            //正常模式下布局参数属性
            PluginEntry entry = plugin.getPluginEntry();
            entry.width = LayoutParams.MATCH_PARENT;
            entry.height = LayoutParams.MATCH_PARENT;
            entry.gravity = Gravity.TOP | Gravity.LEFT;
            entry.modal = false;
            layoutId = R.layout.plt_vd_exercise_answer;
        }
        return layoutId;
    }


    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        // Returning true for every plugin keeps the answer prompt shown when the mode switches.
        return true;
    }
}
