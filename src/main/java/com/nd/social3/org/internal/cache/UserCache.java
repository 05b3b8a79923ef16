/*
 * Keeps recently used UserInfo objects in memory, keyed by uid, in one process-wide instance that
 * getInstance creates on first use. Callers fill it with update, read it with getUserInfo and drop
 * entries with remove; each list form loops over its single-item form. When the instance is built
 * it registers a local broadcast receiver, so every broadcast of the action built from
 * R.id.org_lb_current_uid_update empties the cache through clear.
 */
package com.nd.social3.org.internal.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserCache {
    private static final String TAG = "UserCache";
    /**
     * Counted in entries, since the default LruCache sizeOf is 1: at most 2018 users are held
     * before the least recently used is evicted.
     */
    private static final int MAX_SIZE = 2018;
    private LruCache<Long, UserInfo> mUserLruCache = new LruCache<>(MAX_SIZE);

    /**
     * volatile lets the double-checked getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile UserCache sInstance;

    private UserCache(Context context) {
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
        IntentFilter loginFilter = new IntentFilter();
        // The action is the decimal text of the resource id integer; senders must use the same
        // string.
        loginFilter.addAction(String.valueOf(R.id.org_lb_current_uid_update));
        bm.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onReceive login action");
                }
                clear();
            }
        }, loginFilter);
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static UserCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UserCache.class) {
                // Rechecking under the lock keeps two racing threads from creating two caches and
                // two receivers.
                if (sInstance == null) {
                    sInstance = new UserCache(context);
                }
            }
        }

        return sInstance;
    }

    public void clear() {
        mUserLruCache.evictAll();
    }

    public List<UserInfo> getUserInfo(List<Long> uidList) {
        // For null or empty input the result is Collections.emptyList(), which is immutable, so
        // callers that add to the returned list get UnsupportedOperationException in that case
        // only.
        List<UserInfo> ret = Collections.emptyList();

        if (uidList != null && uidList.size() > 0) {
            ret = new ArrayList<>(uidList.size());

            // Misses are skipped, so uids [5, 6] with only 6 cached return [user 6]; a null
            // element throws NullPointerException on unboxing.
            for (Long uid : uidList) {
                UserInfo userInfo = getUserInfo(uid.longValue());
                if (userInfo != null) {
                    ret.add(userInfo);
                }
            }
        }

        return ret;
    }

    public UserInfo getUserInfo(long uid) {
        // A hit also marks the entry most recently used; a miss returns null.
        return mUserLruCache.get(uid);
    }

    public void remove(List<Long> uidList) {
        if (uidList != null && uidList.size() > 0) {
            for (Long uid : uidList) {
                remove(uid.longValue());
            }
        }
    }

    public void remove(long uid) {
        mUserLruCache.remove(uid);
    }

    public void update(UserInfo userInfo) {
        if (userInfo != null) {
            // Keyed by getUid; an existing entry for the same uid is replaced.
            mUserLruCache.put(userInfo.getUid(), userInfo);
        }
    }

    public void update(List<UserInfo> userInfoList) {
        if (userInfoList != null && userInfoList.size() > 0) {
            for (UserInfo userInfo : userInfoList) {
                update(userInfo);
            }
        }
    }
}
