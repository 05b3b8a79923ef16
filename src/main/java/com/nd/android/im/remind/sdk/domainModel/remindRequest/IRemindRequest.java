package com.nd.android.im.remind.sdk.domainModel.remindRequest;

import com.nd.android.im.remind.sdk.basicService.IBaseAlarmInfo;

import rx.Observable;

/**
 * A request of another user to remind the current user (the current user accepts or refuses it).
 */
public interface IRemindRequest extends IBaseAlarmInfo {
    String getAuthStatus();

    String getRemindID();

    boolean isExpired();

    Observable<Boolean> accept();

    Observable<Boolean> refuse();
}
