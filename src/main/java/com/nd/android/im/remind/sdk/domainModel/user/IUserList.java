package com.nd.android.im.remind.sdk.domainModel.user;

import rx.Observable;

/**
 * A list of users that may (white) or may not (black) send the current user reminders.
 */
public interface IUserList {
    Observable<RemindReqUser> addUser(long pUid);

    /** lets the user through without asking again for a while */
    Observable<Boolean> donotAskRecent(long pUid);
}
