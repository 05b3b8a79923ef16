/*
 * Requests a page of friend-request changes newer than a given revision from the sync endpoint,
 * after clamping both arguments.
 */
package com.nd.im.friend.sdk.friend.dao;

import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao;
import com.nd.im.friend.sdk.friend.model.FriendRequestSynResult;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 同步好友申请
 * <p/>
 */
public class GetFriendRequestSynDao extends BaseDao<FriendRequestSynResult> {

    public GetFriendRequestSynDao() {
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        StringBuilder sb = new StringBuilder(FriendFactory.getBaseUrl());
        sb.append("/sync/requests");
        return sb.toString();
    }

    /**
     * 获取好友申请同步数据
     *
     * @param rv        版本id
     * @param pageSize  单次查询的记录条数，取值范围 20~200
     */
    public FriendRequestSynResult get(long rv, long pageSize) throws ProxyException {

        // rv 小于 0 时按 0 处理
        if(rv < 0) rv = 0;

        // pageSize is forced into the range 20 to 200: 5 becomes 20, 500 becomes 200, and 100
        // stays as it is. Both parameters are always sent, for example
        // base/sync/requests?rev=0&$limit=20.
        if(pageSize < 20L) pageSize = 20L;
        if(pageSize > 200L) pageSize = 200L;

        StringBuilder uriStr = new StringBuilder(getResourceUri());
        uriStr.append("?rev=").append(rv);
        uriStr.append("&$limit=").append(pageSize);

        return get(uriStr.toString(), null, FriendRequestSynResult.class);
    }

}
