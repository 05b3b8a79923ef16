/*
 * Keeps one process-wide map from uid to looked-up user, shared by concurrent readers and writers;
 * clear empties it.
 */
package com.nd.android.im.remind.sdk.domainModel.user;

import com.nd.android.im.orgtree_adapter.IUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Users of the reminders already looked up, by uid (cleared at sign-out).
 */
public final class UserCache {
    private static final UserCache sInstance = new UserCache();

    private final Map<Long, IUser> mUsers = new ConcurrentHashMap<>();

    private UserCache() {
    }

    public static UserCache getInstance() {
        return sInstance;
    }

    public IUser get(long pUid) {
        return mUsers.get(pUid);
    }

    public void put(long pUid, IUser pUser) {
        // ConcurrentHashMap rejects null values, so a missing user is not stored and get keeps
        // returning null for that uid.
        if (pUser != null) {
            mUsers.put(pUid, pUser);
        }
    }

    public void clear() {
        mUsers.clear();
    }
}
