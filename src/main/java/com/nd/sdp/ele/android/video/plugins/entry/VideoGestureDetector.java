/*
 * Turns raw touch events on the player into gesture notifications sent to the plugins of one app
 * id through its NotificationService. onTouchEvent reports gesture start and end for down and up
 * actions. It then hands the event to a platform GestureDetector, which calls back into this
 * class. In lock mode, taps only toggle the lock plugin and scrolls are swallowed.
 */
package com.nd.sdp.ele.android.video.plugins.entry;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.plugins.VideoLockPlugin;
import com.nd.sdp.ele.android.video.tools.LockCacheUtil;
import com.nd.sdp.ele.android.video.tools.PluginUtil;

public class VideoGestureDetector implements GestureDetector.OnGestureListener {
    private GestureDetector mGestureDetector;
    private Context mContext;
    private String mAppId;

    public VideoGestureDetector(Context context, String appId) {
        this.mContext = context;
        this.mAppId = appId;
        mGestureDetector = new GestureDetector(mContext, this);
    }

    /**
     * Start and end are reported before detection, so plugins see onGestureStart ahead of any tap
     * or scroll from the same touch. The return value is the detector's answer on whether the
     * event was consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            NotificationService.get(mAppId).onGestureEnd(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            NotificationService.get(mAppId).onGestureStart(event);
        }

        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // If lock mode is on but no lock plugin is found, the tap falls through to the normal
        // broadcast below.
        if (LockCacheUtil.isLockMode(mAppId)) {
            VideoLockPlugin lockPlugin = PluginUtil.getLockPlugin(mAppId);
            if (lockPlugin!=null) {
                boolean state = lockPlugin.isVisible();
                lockPlugin.updateLockView(!state);
                return true;
            }
        }
        // 单击事件通知视频各个插件，之后各个插件根据需求显示、隐藏自己的view
        return  NotificationService.get(mAppId).onGestureSingleTab(motionEvent);
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A scroll while locked is consumed without any notification, so progress gestures cannot
        // act on the locked player.
        if (LockCacheUtil.isLockMode(mAppId)) {
            return true;
        }
        return NotificationService.get(mAppId).onGestureProgress(e1, e2, distanceX, distanceY);
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
