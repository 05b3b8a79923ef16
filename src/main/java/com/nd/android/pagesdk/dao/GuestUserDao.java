/*
 * Fetches display names of users for guest mode from the guests/users resource under the
 * configured page base URL, one GET per user. getUsersName just loops over getUserName, so n ids
 * cost n requests and the first DaoException aborts the whole batch.
 */
package com.nd.android.pagesdk.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.pagesdk.PageManager;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游客模式下的用户名：GET ${page_baseURL}guests/users/{uid} 答 {"uid", "name"}
 */
public class GuestUserDao extends RestDao<Map> {

    private final String mBizType;

    /**
     * @param bizType 请求方的业务类型，可为空
     */
    public GuestUserDao(String bizType) {
        mBizType = bizType;
    }

    @Override
    protected String getResourceUri() {
        return "${" + PageManager.URL_RESOURCE_KEY + "}guests/users";
    }

    /**
     * 获取一个用户的名字
     */
    public String getUserName(long uid) throws DaoException {
        // Example: uid 42 with biz type "a b" requests
        // "${page_baseURL}guests/users/42?biz_type=a%20b"; without a biz type the query is left
        // off.
        String url = getResourceUri() + "/" + uid;
        if (!TextUtils.isEmpty(mBizType)) {
            url += "?biz_type=" + Uri.encode(mBizType);
        }
        Map result = get(url, null, Map.class);
        Object name = result == null ? null : result.get("name");
        // Falls back to the uid as text when the body or its name is missing, so uid 42 shows "42"
        // rather than null.
        return name == null ? String.valueOf(uid) : name.toString();
    }

    /**
     * 获取一组用户的名字，按 uid 索引
     */
    public Map<Long, String> getUsersName(List<Long> uids) throws DaoException {
        // A null list returns an empty map without any request; duplicate ids are fetched again
        // and keep one entry.
        Map<Long, String> names = new HashMap<Long, String>();
        if (uids != null) {
            for (Long uid : uids) {
                names.put(uid, getUserName(uid));
            }
        }
        return names;
    }
}
