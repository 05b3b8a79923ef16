package com.nd.android.im.remind.sdk.domainModel.alarm;

/**
 * A created alarm that is finished.
 */
public interface ICreateFinishedAlarm extends ICreateAlarm {
}
