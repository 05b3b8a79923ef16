package com.nd.android.im.remind.sdk.domainModel;

import com.nd.android.im.remind.sdk.domainModel.alarm.IAlarm;

/**
 * A view provider that decides (off the main thread) whether an alarm is still to be shown.
 */
public interface ICheckShowViewProvider extends IViewProvider {
    boolean isNeedShowSync(IAlarm pAlarm);
}
