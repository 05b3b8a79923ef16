/*
 * Fetches one friend's details from the server by appending the user id to the friends path.
 */
package com.nd.im.friend.sdk.friend.dao;

import android.text.TextUtils;

import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 根据userId获取好友详情
 * <p/>
 */
public class GetFriendDao extends BaseDao<Friend> {

    public GetFriendDao() {
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        StringBuilder sb = new StringBuilder(FriendFactory.getBaseUrl());
        sb.append("/friends");
        return sb.toString();
    }

    /**
     * 根据用户id获取好友详细信息信息
     */
    public Friend get(String userId) throws ProxyException {
        // A null or empty userId returns null without any request. Otherwise the URL is
        // base/friends/{userId}, with the id appended as given.
        if (!TextUtils.isEmpty(userId)) {
            StringBuilder uriStr = new StringBuilder(getResourceUri());
            uriStr.append("/").append(userId);
            return get(uriStr.toString(), null, Friend.class);
        }
        else
            return null;
    }
}
