// Stand-in for the user name cache of the maker's smartbaseutils library (com.torsavio.smartbaseutils.uc):
// users' display names by uid, looked up in the organisation SDK and kept for the session.
package com.torsavio.smartbaseutils.uc;

import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public enum NameCache {
    instance;

    private final Map<String, String> mNames = new ConcurrentHashMap<>();

    /**
     * The user's display name (the uid itself when the organisation does not know the user).
     * Blocks on the organisation lookup the first time.
     */
    public String getUserNickNameSync(String uid) throws Exception {
        if (uid == null) {
            throw new IllegalArgumentException("uid is null");
        }
        String name = mNames.get(uid);
        if (name != null) {
            return name;
        }
        UserInfo userInfo = Org.getIOrgManager().getUserInfo(Long.parseLong(uid));
        name = userInfo == null || userInfo.getDisplayName() == null || userInfo.getDisplayName().isEmpty()
                ? uid : userInfo.getDisplayName();
        mNames.put(uid, name);
        return name;
    }

    /** The user's display name, looked up off the main thread; the uid when the lookup fails. */
    public Observable<String> getUserNameObservable(final String uid) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String name;
                try {
                    name = getUserNickNameSync(uid);
                } catch (Exception e) {
                    name = uid;
                }
                subscriber.onNext(name);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /** Forgets the names (at sign-out). */
    public void destroy() {
        mNames.clear();
    }
}
