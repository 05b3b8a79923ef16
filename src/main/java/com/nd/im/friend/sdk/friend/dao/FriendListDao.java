/*
 * Builds paged queries on the friends collection and decodes the replies as ResultGetFriends.
 */
package com.nd.im.friend.sdk.friend.dao;

import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao;
import com.nd.im.friend.sdk.friend.model.ResultGetFriends;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.imapp.fix.Hack;

public class FriendListDao extends BaseDao<ResultGetFriends> {
    public FriendListDao() {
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
     * The offset is always sent. The limit is added only when positive, and tag_id only when tagId
     * is positive. For example, offset 0, limit 200 and tagId -1 give
     * base/friends?$offset=0&$limit=200.
     */
    public ResultGetFriends get(int offset, int limit, long tagId) throws ProxyException {
        StringBuilder uriStr = new StringBuilder(getResourceUri());
        uriStr.append("?$offset=").append(offset);
        if (limit > 0) {
            uriStr.append("&$limit=").append(limit);
        }

        if(tagId > 0) {
            uriStr.append("&tag_id=").append(tagId);
            return get(uriStr.toString(), null, getEntityClass());
        } else {
            return get(uriStr.toString(), null, getEntityClass());
        }
    }

    /**
     * Appends status as the uri query parameter exactly as given, so the result is
     * base/friends?uri= followed by the status.
     */
    public ResultGetFriends get(String status) throws ProxyException {
        StringBuilder uriStr = new StringBuilder(getResourceUri());
        uriStr.append("?uri=").append(status);
        return get(uriStr.toString(), null, this.getEntityClass());
    }
}
