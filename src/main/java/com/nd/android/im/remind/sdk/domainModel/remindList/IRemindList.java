package com.nd.android.im.remind.sdk.domainModel.remindList;

import java.util.List;

import rx.Observable;

/**
 * A list of reminders of a business on the reminder server.
 */
public interface IRemindList {
    /** a page of the list: reminders (IRemind) */
    Observable<List> getFromServer(int pOffset, int pLimit);

    /** deletes the reminders of these ids */
    Observable<Boolean> deleteBatch(List<String> pRemindIDs);
}
