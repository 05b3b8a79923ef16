/*
 * Writes a batch of users into the user detail cache on the network executor, keyed by the detail
 * URI with each user's id filled in.
 */
package com.nd.smartcan.accountclient.utils;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UserCacheDao;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号模块缓存工具
 */
public final class CacheUtil {

    private CacheUtil() {
    }

    /**
     * 在后台把批量查询得到的用户写入用户详情缓存，之后的详情查询可直接命中
     *
     * @param uriBindMap 详情地址绑定默认参数后的结果，其中 ${user_id} 换成各用户 id 作为缓存键
     */
    public static void updateUserDetailCacheAsync(List<User> users, DataSourceDefine define, final String uriBindMap) {
        // Null or empty users, or no URI template, means no work and no task is queued.
        if (users == null || users.isEmpty() || uriBindMap == null) {
            return;
        }
        // The task reads a snapshot, so the caller's list may change after this returns.
        final List<User> copy = new ArrayList<User>(users);
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                UserCacheDao dao = new UserCacheDao();
                for (User user : copy) {
                    // Example: a template ending in users/${user_id}?realm=r with uid 42 gives the
                    // key users/42?realm=r.
                    dao.putCache(uriBindMap.replace("${user_id}", String.valueOf(user.getUid())), user);
                }
            }
        });
    }
}
