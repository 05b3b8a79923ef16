package com.nd.smartcan.accountclient.utils;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UserCacheDao;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * 用户详情缓存的直接更新：写入与 UserCacheDao 详情查询相同的缓存键，之后的查询直接命中
 */
public final class UCUserCacheManager {

    /** 与 UserCacheDao 的详情地址相同 */
    private static final String USER_DETAIL_API = "${UCBaseUrl}users/${user_id}?realm=${realm}";
    private static final String DEFAULT_REALM = "uc.sdp.nd";

    private static final UCUserCacheManager sInstance = new UCUserCacheManager();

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
    }
}
