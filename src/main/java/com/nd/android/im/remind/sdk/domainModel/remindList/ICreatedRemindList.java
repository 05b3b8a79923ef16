package com.nd.android.im.remind.sdk.domainModel.remindList;

import com.nd.android.im.remind.sdk.domainModel.remind.ICreatedRemind;

import rx.Observable;

/**
 * The reminders of a business that the current user created.
 */
public interface ICreatedRemindList extends IRemindList {
    Observable<ICreatedRemind> create(CreateRemindParam pParam);

    Observable<ICreatedRemind> modify(String pRemindID, CreateRemindParam pParam);
}
