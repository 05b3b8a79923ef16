/*
 * Overlay with a switch control that appears when a stream containing video is being played in
 * audio mode, and switches playback back to video when tapped. Visibility follows mode-change
 * callbacks and the videoTypeNotify bus event, which is received only between onLoad and onUnLoad
 * while the plugin is registered.
 */
package com.nd.sdp.android.efv.plugin;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.efv.plugin.helper.SettingCacheHelper;
import com.nd.sdp.ele.android.video.PlayModePlugin;
import com.nd.sdp.ele.android.video.core.listener.OnGestureListener;

/**
 * 仅音频模式下显示，点击切换回视频播放
 */
public class CourseOnlyAudioPlugin extends PlayModePlugin implements View.OnClickListener, OnGestureListener {

    private TextView tvSwitch;
    public CourseOnlyAudioPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Hidden until a mode change or bus event says otherwise.
        hide();
    }

    @Override
    public void onBindView(View pluginView) {
        super.onBindView(pluginView);
        tvSwitch = ((TextView) findViewById(R.id.tv_switch));
        tvSwitch.setOnClickListener(this);
    }

    @ReceiveEvents(name = "com.nd.ele.android.lesson.videoTypeNotify")
    private void initView(boolean isContainVideo) {
        // Shown only when the stream has a video track and the cached setting says audio mode; an
        // audio-only stream has nothing to switch back to.
        if (isContainVideo && SettingCacheHelper.isAudioMode()) {
            show();
        } else {
            hide();
        }
    }
    @Override
    public void onLoad() {
        super.onLoad();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        EventBus.unregisterAnnotatedReceiver(this);
    }
    @Override
    public void onVideoModeChange() {
        hide();
    }
    @Override
    public void onAudioModeChange() {
        show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_switch:
                setVideoMode();
                hide();
                break;
        }
    }

    @Override
    public void onGestureStart(MotionEvent motionEvent) {

    }

    @Override
    public boolean onGestureProgress(MotionEvent downEvent, MotionEvent motionEvent, float v, float v1) {
        return false;
    }

    @Override
    public boolean onGestureSingleTab(MotionEvent motionEvent) {
        // Single taps are hit-tested against the switch's screen bounds and forwarded as a click;
        // navY holds index 0 (horizontal) and navX index 1 (vertical) of the location. Example: a
        // button at (100, 800), 200 by 60, tapped at (150, 830) falls inside and clicks. Returns
        // false in every case.
        float x = motionEvent.getRawX();
        float y = motionEvent.getRawY();
        int[] navLocation = new int[2];
        tvSwitch.getLocationOnScreen(navLocation);
        float navY = navLocation[0];
        float navX = navLocation[1];
        int navWidth = tvSwitch.getWidth();
        int navHeight = tvSwitch.getHeight();
        if (x > navY && x < (navY + navWidth) && y > navX && y < (navX + navHeight)) {
            tvSwitch.performClick();
        }

        return false;
    }

    @Override
    public void onGestureEnd(MotionEvent motionEvent) {

    }
}
