package com.nd.android.im.remind.ui.broadcast;

/**
 * Hears the Home key (the alarm dialog steps aside).
 */
public interface IAlarmHomeEventListener {
    void onHomeEvent();
}
