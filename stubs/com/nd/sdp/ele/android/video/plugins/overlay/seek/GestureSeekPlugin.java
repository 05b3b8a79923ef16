// Stand-in for the video SDK's seek-by-gesture plug-in (com.nd.sdp.ele.android.video.plugins.overlay.seek, absent
// from the sources): a sideways drag on the video moves the play position (the whole width = a tenth of the length,
// at least a minute); the player's OnGestureSeekListener plug-ins are told its start, each step and its end, and the
// player seeks to the position where the drag ends.
package com.nd.sdp.ele.android.video.plugins.overlay.seek;

import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnGestureListener;
import com.nd.sdp.ele.android.video.core.listener.OnGestureSeekListener;

public class GestureSeekPlugin extends VideoPlugin implements OnGestureListener {

    private long mStartTime = -1;
    private long mProgress = -1;

    public GestureSeekPlugin(PluginContext context, PluginEntry pluginInfo) {
        super(context, pluginInfo);
    }

    @Override
    public void onGestureStart(MotionEvent event) {
        mStartTime = -1;
        mProgress = -1;
    }

    @Override
    public boolean onGestureProgress(MotionEvent firstEvent, MotionEvent latestEvent, float horizontalOffset,
                                     float verticalOffset) {
        if (getVideoPlayer() == null || getLength() <= 0 || getAppWidth() <= 0) {
            return false;
        }
        float dx = latestEvent.getX() - firstEvent.getX();
        if (mStartTime < 0) {
            if (Math.abs(dx) <= Math.abs(latestEvent.getY() - firstEvent.getY())) {
                return false; // not a sideways drag
            }
            mStartTime = getTime();
            for (OnGestureSeekListener listener : listeners()) {
                listener.onGestureSeekStart(mStartTime);
            }
        }
        long span = Math.max(60000L, getLength() / 10);
        long seek = (long) (dx / getAppWidth() * span);
        mProgress = Math.max(0, Math.min(getLength(), mStartTime + seek));
        for (OnGestureSeekListener listener : listeners()) {
            listener.onGestureSeek(seek, mProgress);
        }
        return true;
    }

    @Override
    public boolean onGestureSingleTab(MotionEvent event) {
        return false;
    }

    @Override
    public void onGestureEnd(MotionEvent event) {
        if (mStartTime < 0) {
            return;
        }
        long progress = mProgress;
        mStartTime = -1;
        for (OnGestureSeekListener listener : listeners()) {
            listener.onGestureSeekEnd(progress);
        }
        seekTo(progress);
    }

    private java.util.List<OnGestureSeekListener> listeners() {
        return NotificationService.get(getAppId()).getListeners(OnGestureSeekListener.class);
    }
}
