package com.nd.android.im.remind.sdk.domainModel.alarm;

/**
 * An alarm that the current user created (sent to others).
 */
public interface ICreateAlarm extends IAlarm {
}
