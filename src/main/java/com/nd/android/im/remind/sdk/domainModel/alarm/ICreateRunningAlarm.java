package com.nd.android.im.remind.sdk.domainModel.alarm;

/**
 * A created alarm that is still running.
 */
public interface ICreateRunningAlarm extends ICreateAlarm {
}
