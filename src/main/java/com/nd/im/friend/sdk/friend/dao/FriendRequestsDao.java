/*
 * Builds query strings for listing friend requests and decodes the replies as FriendRequestResult.
 * There are two lookups: by status with offset paging, and from a from_id starting point with a
 * limit.
 */
package com.nd.im.friend.sdk.friend.dao;

import android.text.TextUtils;

import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao;
import com.nd.im.friend.sdk.friend.model.FriendRequestResult;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.imapp.fix.Hack;

public class FriendRequestsDao extends BaseDao<FriendRequestResult> {

    public FriendRequestsDao() {
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        StringBuilder sb = new StringBuilder(FriendFactory.getBaseUrl());
        sb.append("/requests");
        return sb.toString();
    }

    /**
     *
     * @param status friend request status
     * @return FriendRequestResult
     * @throws ProxyException
     */
    public FriendRequestResult get(String status, int from, int pageSize) throws ProxyException {
        // Each parameter is added only when set: from when it is at least 0, status when
        // non-empty, pageSize when positive. The first parameter added takes ? and later ones take
        // &. For example, from -1, status s and pageSize 20 give base/requests?uri=s&$limit=20;
        // from 0 with the others unset gives base/requests?$offset=0.
        StringBuilder uriStr = new StringBuilder(getResourceUri());

        if (from >= 0) {
            uriStr.append("?$offset=").append(from);
        }

        if (!TextUtils.isEmpty(status)) {
            uriStr.append(uriStr.indexOf("?") < 0 ? "?" : "&").append("uri=").append(status);
        }

        if (pageSize > 0) {
            uriStr.append(uriStr.indexOf("?") < 0 ? "?" : "&").append("$limit=").append(pageSize);
        }

        return get(uriStr.toString(), null, FriendRequestResult.class);
    }

    /**
     * @param revId 版本id
     * @param size  查询的记录数量
     */
    public FriendRequestResult get(int revId, int size) throws ProxyException {
        // A negative revId drops from_id and leaves only the limit. If size is also not positive,
        // the bare base/requests URL is sent.
        StringBuilder uriStr = new StringBuilder(getResourceUri());

        if (revId >= 0) {
            uriStr.append("?from_id=").append(revId);
            if (size > 0) {
                uriStr.append("&$limit=").append(size);
            }
        } else {
            if (size > 0) {
                uriStr.append("?$limit=").append(size);
            }
        }

        return get(uriStr.toString(), null, FriendRequestResult.class);
    }

}
