/*
 * Forwards screen-on and screen-off broadcasts to the listener given at construction; which
 * broadcasts reach it depends on how the receiver is registered.
 */
package com.nd.android.im.remind.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener when the screen goes on or off.
 */
public class AlarmScreenReceiver extends BroadcastReceiver {
    private final AlarmScreenListener mListener;

    public AlarmScreenReceiver(AlarmScreenListener pListener) {
        mListener = pListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener or intent there is nothing to do; actions other than screen on and off
        // are ignored as well.
        if (mListener == null || intent == null) {
            return;
        }
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            mListener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            mListener.onScreenOff();
        }
    }
}
