/*
 * Turns the system's close-dialogs broadcast into a home-key callback for the full-screen alarm.
 * onReceive checks the reason extra, and for a home press or a recent-apps press it calls
 * notifyHomeEvent, which forwards to the listener if one is set. The listener can be given at
 * construction or later through setListener; until then events are dropped.
 */
package com.nd.android.im.remind.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

/**
 * 全屏闹钟：监听Home键的广播
 */
public class AlarmHomeEventReceiver extends BroadcastReceiver {

    private static final String TAG = "REMIND_BUSINESS_BRO";
    private static final String SYSTEM_HOME_KEY = "homekey";//home key
    private static final String SYSTEM_HOME_KEY_LONG = "recentapps";//long home key

    private IAlarmHomeEventListener mAlarmHomeEventListener;

    public AlarmHomeEventReceiver() {
    }

    public AlarmHomeEventReceiver(IAlarmHomeEventListener alarmHomeEventListener) {
        mAlarmHomeEventListener = alarmHomeEventListener;
    }

    /**
     * 设置监听
     *
     * @param pListener
     */
    public void setListener(IAlarmHomeEventListener pListener) {
        this.mAlarmHomeEventListener = pListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "onReceive: " + action);
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // Android sends ACTION_CLOSE_SYSTEM_DIALOGS for several reasons; only the "homekey"
            // and "recentapps" values count, and TextUtils.equals treats a missing extra as no
            // match.
            String reason = intent.getStringExtra("reason");
            if (TextUtils.equals(reason, SYSTEM_HOME_KEY)
                    || TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                notifyHomeEvent();
            }
        }
    }

    /**
     * 通知外层的事件
     */
    public void notifyHomeEvent() {
        if (mAlarmHomeEventListener != null) {
            mAlarmHomeEventListener.onHomeEvent();
        }
    }
}
