package com.nd.android.im.remind.sdk.utils;

import android.os.Looper;
import android.util.Log;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;

import rx.Observable;
import rx.Subscriber;

/**
 * Users of the reminders (senders, receivers) from the organisation's user adapter, and a check
 * that database work stays off the main thread.
 */
public final class UserCenterUtils {
    private static final String TAG = "REMIND_BUSINESS";

    private UserCenterUtils() {
    }

    public static Observable<IUser> getUserInfo(final long pUid) {
        return Observable.create(new Observable.OnSubscribe<IUser>() {
            @Override
            public void call(Subscriber<? super IUser> pSubscriber) {
                try {
                    pSubscriber.onNext(OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getUser(pUid, false));
                    pSubscriber.onCompleted();
                } catch (Exception e) {
                    pSubscriber.onError(e);
                }
            }
        });
    }

    /** logs a database call made on the main thread */
    public static void checkMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.w(TAG, "database access on the main thread", new Throwable());
        }
    }
}
