package com.nd.android.im.remind.sdk.domainModel.remindList;

/**
 * The reminders of a business that the current user receives.
 */
public interface IRecvRemindList extends IRemindList {
}
