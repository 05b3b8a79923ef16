/*
 * Reads the signed-in user's id from the account client. It also turns a user id into a display
 * name through the organization service. The name lookup is an Observable that runs on the io
 * scheduler and emits on the main thread.
 */
package com.nd.module_collections.ui.utils;

import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The signed-in user and user names, for the collection pages.
 */
public final class ImUtil {
    private static final String TAG = "CollectionsImUtil";

    private ImUtil() {
    }

    /** The signed-in user's id; 0 when nobody is signed in. */
    public static long getCurrentUid() {
        // Any exception from the account client is logged and becomes 0, so callers get a number
        // instead of an exception.
        try {
            CurrentUser user = UCManager.getInstance().getCurrentUser();
            if (user != null && user.getUser() != null) {
                return user.getUser().getUid();
            }
        } catch (Exception e) {
            Log.w(TAG, "getCurrentUid", e);
        }
        return 0;
    }

    /** The user's nickname, else real name, else the id itself, on the main thread. */
    public static Observable<String> getDisplayUserNameByIdRx(final String uid) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (TextUtils.isEmpty(uid)) {
                    // An empty or null uid ends the stream with IllegalArgumentException and emits
                    // no value.
                    subscriber.onError(new IllegalArgumentException("Empty uid"));
                    return;
                }
                String name = null;
                try {
                    // Long.parseLong throws on a non-numeric uid such as "abc". The catch logs it,
                    // and the uid itself is then emitted.
                    UserInfo info = Org.getIOrgManager().getUserInfo(Long.parseLong(uid));
                    if (info != null) {
                        name = TextUtils.isEmpty(info.getNickName()) ? info.getRealName() : info.getNickName();
                    }
                } catch (Exception e) {
                    Log.w(TAG, "getDisplayUserNameByIdRx", e);
                }
                // With a nickname "Ann" the result is "Ann". With only a real name, the real name
                // is used. With neither, or after a failed lookup, the uid string is emitted.
                subscriber.onNext(TextUtils.isEmpty(name) ? uid : name);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
