/*
 * Wraps the gesture seek plugin with an on/off switch that ExamVideoCtrlBarPlugin flips from its
 * checkController. While the switch is off, start and end events are dropped, and progress and
 * single-tap events return false without reaching the parent.
 */
package com.nd.hy.android.ele.exam.media.view.plugin;

import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.plugins.overlay.seek.GestureSeekPlugin;
import com.nd.sdp.imapp.fix.Hack;

public class ExamGestureSeekPlugin extends GestureSeekPlugin {

    /**
     * Starts true, so gestures work until a controller turns them off.
     */
    boolean enable = true;

    public ExamGestureSeekPlugin(PluginContext context, PluginEntry pluginInfo) {
        super(context, pluginInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public void onGestureStart(MotionEvent event) {
        if (enable) {
            super.onGestureStart(event);
        }
    }

    @Override
    public boolean onGestureProgress(MotionEvent firstEvent, MotionEvent latestEvent, float horizontalOffset, float verticalOffset) {
        // Short-circuits, so the parent sees nothing while disabled.
        return enable && super.onGestureProgress(firstEvent, latestEvent, horizontalOffset, verticalOffset);
    }

    @Override
    public boolean onGestureSingleTab(MotionEvent event) {
        return enable && super.onGestureSingleTab(event);
    }

    @Override
    public void onGestureEnd(MotionEvent event) {
        if (enable) {
            super.onGestureEnd(event);
        }
    }
}
