/*
 * Base for plugins that hide and show as a group. Every instance adds its id to one static list,
 * and a tap or a 4-second timer toggles all listed plugins at once. Each instance has its own
 * Handler timer, started on creation and stopped on pause. Because every listed plugin receives
 * the same tap and resume callbacks, a shared counter lets only the call that completes a round
 * act.
 */
package com.nd.sdp.ele.android.reader.plugins.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.listener.OnGestureListener;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class AbsAutoHidePlugin extends ReaderPlugin implements OnGestureListener {

    /**
     * Message code for the auto-hide timer, used both to post and to cancel it.
     */
    private static int AUTO_HIDE_EVENT = 1;

    //A list according to plugin id in order to close the plugin at the same time
    private static final List<String> sAutoHidePluginList = new ArrayList<String>();

    public AbsAutoHidePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        // One entry per id, so instances sharing an id count once in the round size.
        if(!sAutoHidePluginList.contains(getId())){
            sAutoHidePluginList.add(getId());
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        restartAutoHideTimer();
    }

    @Override
    public void onAppDestroy() {
        sAutoHidePluginList.remove(this.getId());
        super.onAppDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoHideTimer();
    }

    private static int sLoopCount = 0;
    @Override
    public void onResume() {
        super.onResume();
        // With N listed plugins each resume bumps the shared counter, and only the Nth call
        // restarts this instance's timer and resets it. With 3 plugins the counts go 1, 2, then 3,
        // which triggers and returns to 0.
        if(sAutoHidePluginList.size() > 0){
            sLoopCount++;
            if(sLoopCount >= sAutoHidePluginList.size()){
                restartAutoHideTimer();
                sLoopCount = 0;
            }
        }
    }

    /**
     * Used to handle the Timer event
     */
    private Handler mAutoHideHandler = new Handler(){
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Acts only while a plugin manager is reachable; an exception from the toggle is
                // caught here and goes no further.
                boolean isAutoHideEvent = getPluginContext().getPluginManager() != null;
                if (isAutoHideEvent) {
                    handlerTimerEvent();
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Handle the timer event
     */
    private void handlerTimerEvent(){
        // If anything is visible, all plugins are hidden and no new timer is set. If nothing is
        // visible, all are shown and the next hide is scheduled 4 seconds later.
        boolean hasVisible = hasVisible();
        togglePluginState(!hasVisible);
        if (!hasVisible) {
            restartAutoHideTimer();
        }
    }

    /**
     * Check if any of the auto-hide plugins is visible
     */
    private boolean hasVisible() {
        boolean hasVisible = false;
        // Stops at the first visible plugin; ids with no loaded plugin are skipped.
        for (String pluginId : sAutoHidePluginList) {
            Plugin plugin = getPluginContext().getPluginManager().getPlugin(pluginId);
            if (plugin != null && plugin.isVisible()) {
                hasVisible = true;
                break;
            }
        }
        return hasVisible;
    }

    /**
     * Hide or display the auto-hide plugins
     */
    private void togglePluginState(boolean visible){
        for (String pluginId : sAutoHidePluginList) {
            Plugin plugin = getPluginContext().getPluginManager().getPlugin(pluginId);
            if (plugin != null) {
                if (visible) {
                    plugin.show();
                } else {
                    plugin.hide();
                }
            }
        }
    }

    /**
     * Restart the AutoHide timer
     */
    protected void restartAutoHideTimer() {
        // Clearing first keeps at most one pending message per instance.
        stopAutoHideTimer();
        this.mAutoHideHandler.sendEmptyMessageDelayed(AUTO_HIDE_EVENT, 1000 * 4);
    }

    /**
     * Stop the AutoHide timer
     */
    protected void stopAutoHideTimer() {
        this.mAutoHideHandler.removeMessages(AUTO_HIDE_EVENT);
    }

    @Override
    public void onUnLoad() {
        stopAutoHideTimer();
        // Clears the list for every instance, not just this one's id.
        sAutoHidePluginList.clear();
    }

    @Override
    public void onGestureSingleTapUp(MotionEvent e) {
        if(sAutoHidePluginList.size() > 0){
            // This instance's pending hide is cancelled on each tap. Only the call that brings the
            // shared counter to the list size toggles visibility, so one tap seen by N plugins
            // toggles once.
            stopAutoHideTimer();
            sLoopCount++;
            if(sLoopCount >= sAutoHidePluginList.size()){
                handlerTimerEvent();
                sLoopCount = 0;
            }
            Log.v("LOOPER", "sLoopCount = " + sLoopCount + " SIZE = " + sAutoHidePluginList.size());
        }
    }
}
