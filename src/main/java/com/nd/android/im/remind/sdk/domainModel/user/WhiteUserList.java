/*
 * Adds users to a business's white list on the reminder server. It also records or clears a local
 * "not now" mark for them in the alarm storage, keyed by business code, uid and the type "white".
 * Both methods do their work on subscription.
 */
package com.nd.android.im.remind.sdk.domainModel.user;

import com.nd.android.im.remind.sdk.basicService.RemindServiceFactory;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.RemindUserListDao;

import rx.Observable;
import rx.Subscriber;

/**
 * The users of a business that may send the current user reminders (reminder server's white list);
 * "not now" is remembered in the alarm database.
 */
public class WhiteUserList implements IUserList {
    public static final String TYPE = "white";

    private final String mBizCode;

    public WhiteUserList(String pBizCode) {
        mBizCode = pBizCode;
    }

    @Override
    public Observable<RemindReqUser> addUser(final long pUid) {
        return Observable.create(new Observable.OnSubscribe<RemindReqUser>() {
            @Override
            public void call(Subscriber<? super RemindReqUser> pSubscriber) {
                try {
                    // The server add comes first, so if it fails the local mark stays and onError
                    // is sent.
                    pSubscriber.onNext(new RemindUserListDao(TYPE).add(mBizCode, pUid));
                    RemindServiceFactory.getInstance().getAlarmStorageService().deleteRecent(mBizCode, pUid, TYPE);
                    pSubscriber.onCompleted();
                } catch (Exception e) {
                    pSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Boolean> donotAskRecent(final long pUid) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> pSubscriber) {
                pSubscriber.onNext(RemindServiceFactory.getInstance().getAlarmStorageService()
                        .saveOrUpdateRecent(mBizCode, pUid, TYPE, System.currentTimeMillis()));
                pSubscriber.onCompleted();
            }
        });
    }
}
