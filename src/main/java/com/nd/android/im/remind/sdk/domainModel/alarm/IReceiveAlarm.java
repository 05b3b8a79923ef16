package com.nd.android.im.remind.sdk.domainModel.alarm;

/**
 * An alarm that the current user receives.
 */
public interface IReceiveAlarm extends IAlarm {
    /** the time (ms) the alarm was put off to by "remind me later", 0 when not put off */
    long getRemindDelay();

    void setRemindDelay(long pRemindDelay);

    /** the alarm's row id in the user's alarm database, 0 when not stored yet */
    long getAlarmLocalID();
}
