/*
 * Process-wide singleton that keeps users both in an in-memory map and in the UserCacheDao detail
 * cache. Writes go to both layers. Reads pick a layer: memory only, the DAO without forcing, the
 * DAO with forced refresh, or memory first and then the DAO. Each non-null user fetched through
 * the DAO is also stored in memory, and no method here removes entries.
 */
package com.nd.smartcan.accountclient.utils;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UserCacheDao;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户详情缓存的直接更新：写入与 UserCacheDao 详情查询相同的缓存键，之后的查询直接命中
 */
public final class UCUserCacheManager {

    /** 与 UserCacheDao 的详情地址相同 */
    private static final String USER_DETAIL_API = "${UCBaseUrl}users/${user_id}?realm=${realm}";
    /**
     * Same string as RealmUtil.DEFAULT_REALM; updateUserInfo always writes under this realm.
     */
    private static final String DEFAULT_REALM = "uc.sdp.nd";

    private static final UCUserCacheManager sInstance = new UCUserCacheManager();

    /** 本进程里已取到的用户 */
    private final Map<Long, User> mMemory = new ConcurrentHashMap<>();

    private UCUserCacheManager() {
    }

    public static UCUserCacheManager getInstance() {
        return sInstance;
    }

    /**
     * 用给定的用户替换缓存中的该用户；null 或 uid 为 0 时不处理
     */
    public void updateUserInfo(User user) {
        if (user == null || user.getUid() == 0) {
            return;
        }
        ClientResource cr = new ClientResource(USER_DETAIL_API);
        cr.bindArgument("user_id", user.getUid());
        cr.bindArgument("realm", DEFAULT_REALM);
        new UserCacheDao().putCache(cr.getURIBindMap(), user);
        mMemory.put(user.getUid(), user);
    }

    /** 内存中的用户，没有时为 null */
    public User userInfoFromMemoryWithUid(long uid) {
        return mMemory.get(uid);
    }

    /** 数据层缓存中的用户（缓存没有时向服务端取） */
    public User userInfoFromDBWithUid(long uid) throws DaoException {
        return fetch(uid, false);
    }

    /** 从服务端取用户 */
    public User userInfoFromNetSyncWithUid(long uid) throws DaoException {
        return fetch(uid, true);
    }

    /** 先内存，再数据层缓存，再服务端 */
    public User userInfoSyncWithUid(long uid) throws DaoException {
        User user = mMemory.get(uid);
        // A memory hit returns without any DAO access, even when the DAO cache holds a newer copy.
        return user != null ? user : fetch(uid, false);
    }

    private User fetch(long uid, boolean forceRefresh) throws DaoException {
        User user = new UserCacheDao().get(uid, forceRefresh);
        // Null results are not stored, since a ConcurrentHashMap rejects null values, so a later
        // call tries the DAO again.
        if (user != null) {
            mMemory.put(uid, user);
        }
        return user;
    }
}
