/*
 * Receives the broadcasts fired by the media notification's buttons and turns them into player
 * actions. A single instance from get() is registered for ACTION_NOTIFY with start and removed
 * with stop. onReceive dispatches on the INTENT_BUTTONID_TAG extra: play toggles the player
 * fetched through MethodBridge, and last and next call the bridge's open-resource keys. Close
 * removes the notification and finishes the player.
 */
package com.nd.hy.android.lesson.plugins.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

/**
 * 处理通知栏按钮点击的广播接收器
 */
public class NotifyBroadcastReceiver extends BroadcastReceiver {

    /**
     * Extra key and its four values. NotificationHelper puts one value in each button's
     * PendingIntent, and onReceive compares them with equals, so an intent without the extra
     * matches none and is ignored.
     */
    public static final String INTENT_BUTTONID_TAG = "lesson_intent_button_tag";
    public static final String INTENT_BUTTONID_LAST = "lesson_intent_button_last";
    public static final String INTENT_BUTTONID_NEXT = "lesson_intent_button_next";
    public static final String INTENT_BUTTONID_PLAY = "lesson_intent_button_play";
    public static final String INTENT_BUTTONID_CLOSE = "lesson_intent_button_close";

    public static final String ACTION_NOTIFY = "lesson_action_notify";

    /**
     * Lazily created single instance; the registration flag lives on it, so start and stop must go
     * through this same object.
     */
    private static NotifyBroadcastReceiver broadcastReceiver;
    private boolean mHasRegistered = false;

    private NotifyBroadcastReceiver() {
    }

    public static NotifyBroadcastReceiver get() {
        if (broadcastReceiver == null) {
            broadcastReceiver = new NotifyBroadcastReceiver();
        }
        return broadcastReceiver;
    }

    /**
     * 注册广播
     *
     * @param context 上下文
     */
    public void start(Context context) {
        // The flag is set even when registerReceiver throws, so repeated start calls attempt
        // registration at most once until stop.
        if (!mHasRegistered) {
            IntentFilter receiverFilter = new IntentFilter();
            receiverFilter.addAction(ACTION_NOTIFY);
            try {
                context.registerReceiver(this, receiverFilter);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            mHasRegistered = true;
        }
    }

    /**
     * 注销广播
     *
     * @param context 上下文
     */
    public void stop(Context context) {
        // Unregisters only after a start; an IllegalArgumentException from unregistering is logged
        // and the flag is still cleared.
        if (mHasRegistered) {
            try {
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                Logger.printStackTrace(e);
            }
            mHasRegistered = false;
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (INTENT_BUTTONID_PLAY.equals(intent.getStringExtra(INTENT_BUTTONID_TAG))) {
            VideoPlayer vPlayer = (VideoPlayer) MethodBridge.call("com.nd.hy.android.lesson.fragment.getVideoPlayer");
            if (vPlayer != null) {
                VideoState videoState = vPlayer.getVideoState();
                // Pause resumes playback, Playing and Buffering pause it, and any other state
                // leaves the player alone; a null player from the bridge is ignored.
                switch (videoState) {
                    case Pause:
                        vPlayer.play();
                        break;
                    case Playing:
                    case Buffering:
                        vPlayer.pause();
                        break;
                    default:
                        break;
                }
            }

        } else if (INTENT_BUTTONID_LAST.equals(intent.getStringExtra(INTENT_BUTTONID_TAG))) {
            MethodBridge.call("com.nd.hy.android.lesson.fragment.openLastResource");
        } else if (INTENT_BUTTONID_NEXT.equals(intent.getStringExtra(INTENT_BUTTONID_TAG))) {
            MethodBridge.call("com.nd.hy.android.lesson.fragment.openNextResource");
        } else if (INTENT_BUTTONID_CLOSE.equals(intent.getStringExtra(INTENT_BUTTONID_TAG))) {
            //隐藏notify
            NotificationHelper.clearNotification();
            //关闭vPlayer
            VideoPlayer vPlayer = (VideoPlayer) MethodBridge.call("com.nd.hy.android.lesson.fragment.getVideoPlayer");
            // The notification has already been cleared at this point, even when no player is
            // available to finish.
            if (vPlayer != null) {
                vPlayer.finish();
            }
        }
    }

}
