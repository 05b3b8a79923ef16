/*
 * Controls a lock button that pins the screen orientation during full-screen playback. The lock
 * flag lives in LockCacheUtil, keyed by app id. onClick reads and flips it, onBeforeFullScreen
 * clears it when leaving full screen, and onAppDestroy clears the cache. The button is visible
 * only while the toolbar is shown and enableLock holds. Mode changes start or stop a
 * ScreenOrientationUtil monitor under the same enableLock condition.
 */
package com.nd.sdp.ele.android.video.plugins;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageButton;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnFullScreenListener;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.tools.LockCacheUtil;
import com.nd.sdp.ele.android.video.tools.ScreenOrientationUtil;

/**
 * @desc 锁插件
 */
public class VideoLockPlugin extends VideoPlugin implements View.OnClickListener, OnToolBarListener ,OnFullScreenListener {

    private ImageButton mBtnLock;
    private ScreenOrientationUtil orientationUtil;
    /**
     * Defaults to true. Turning it off through setSingleVideo hides the button at the next
     * visibility update and stops the monitor at the next mode change.
     */
    private boolean isSingleVideo =true;

    public VideoLockPlugin(PluginContext context, PluginEntry pluginEntry){
        super(context,pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnLock = (ImageButton) findViewById(R.id.btn_lock);
        mBtnLock.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        if (activity == null || mBtnLock == null){
            return;
        }
        // The flag is read before it is flipped, so the branches act on the old state: true means
        // this tap unlocks.
        boolean isLockState = LockCacheUtil.isLockMode(getAppId());
        LockCacheUtil.setLockMode(getAppId(), !isLockState);
        // Unlocking returns orientation control to the sensor and reports the toolbar as shown.
        if (isLockState){
            mBtnLock.setImageResource(R.drawable.plt_vd_lock_open);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            NotificationService.get(getAppId()).onToolBarStateChanged(true);
        } else {
            // Locking stops the monitor, fixes whichever orientation the device has now, and
            // reports the toolbar as hidden.
            stopOrientationMonitor();
            mBtnLock.setImageResource(R.drawable.plt_vd_lock);
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            NotificationService.get(getAppId()).onToolBarStateChanged(false);
        }
    }

    @Override
    public void onAppDestroy() {
        LockCacheUtil.clearCache(getAppId());
        stopOrientationMonitor();
        super.onAppDestroy();
    }

    @Override
    public void onToolBarActionStart() {}

    @Override
    public void onToolBarStateChanged(boolean isShow) {
        updateLockView(isShow);
    }

    @Override
    public void onToolBarActionEnd() {}

    @Override
    public void onModeChanged(Mode newMode) {
        // Passes true, so after a mode change the button's visibility depends only on enableLock.
        updateLockView(true);
        if (enableLock()){
            startOrientationMonitor();
        } else {
            stopOrientationMonitor();
        }
    }

    public void updateLockView(boolean isShow) {
        if (isShow && enableLock()){
            show();
        } else {
            hide();
        }
    }

    @Override
    public void onBeforeFullScreen(boolean isBeforeFull) {
        if (!isBeforeFull && mBtnLock != null) {
            mBtnLock.setImageResource(R.drawable.plt_vd_lock_open);
            LockCacheUtil.setLockMode(getAppId(), false);
        }
    }

    private boolean enableLock() {
        return isFullScreen() && isOpenLock() && isSingleVideo;
    }

    private void startOrientationMonitor() {
        // Stopping the previous monitor first keeps a single monitor running when this is called
        // repeatedly.
        stopOrientationMonitor();
        orientationUtil = new ScreenOrientationUtil((getActivity()));
        orientationUtil.start();
    }

    private void stopOrientationMonitor() {
        if (orientationUtil != null) {
            orientationUtil.stop();
        }
    }


    public void setSingleVideo(boolean singleVideo) {
        isSingleVideo = singleVideo;
    }
}
