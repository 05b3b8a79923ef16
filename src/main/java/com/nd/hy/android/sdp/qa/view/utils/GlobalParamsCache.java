/*
 * Process-wide cache from user id to user name, reached through the lazily created INSTANCE()
 * singleton; saveUserName fills the map and getUserName reads it back.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class GlobalParamsCache {
    /**
     * Created on the first save, so it stays null until then.
     */
    private Map<Long,String> mUserNameMap;

    private GlobalParamsCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static GlobalParamsCache sInstance;

    /**
     * Checks once without the lock and again inside it, so only one instance is created when
     * threads race on the first call.
     */
    public static final GlobalParamsCache INSTANCE() {
        if (sInstance == null) {
            synchronized (GlobalParamsCache.class) {
                if (sInstance == null) {
                    sInstance = new GlobalParamsCache();
                }
            }
        }
        return sInstance;
    }

    public void saveUserName(final long uid, final String userName) {
        if (mUserNameMap == null) {
            mUserNameMap = new HashMap<>();
        }
        // A later save for the same uid replaces the earlier name.
        mUserNameMap.put(uid, userName);
    }

    public String getUserName(long uid) {
        // Returns null both when nothing was saved for uid and when null itself was saved.
        if (mUserNameMap != null && mUserNameMap.containsKey(uid)) {
            return mUserNameMap.get(uid);
        }
        return null;
    }

}
