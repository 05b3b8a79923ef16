package com.nd.android.im.remind.ui.broadcast;

/**
 * Hears the screen going on and off.
 */
public interface AlarmScreenListener {
    void onScreenOn();

    void onScreenOff();
}
