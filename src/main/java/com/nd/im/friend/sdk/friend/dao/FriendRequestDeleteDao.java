/*
 * Addresses friend requests through a Void-typed DAO. The constructor passes its string to
 * BaseDao, and getResourceUri returns the base URL followed by /requests/ with a trailing slash.
 */
package com.nd.im.friend.sdk.friend.dao;

import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao;
import com.nd.sdp.imapp.fix.Hack;

public class FriendRequestDeleteDao extends BaseDao<Void> {

    public FriendRequestDeleteDao(String resourceUri) {
        super(resourceUri);
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        StringBuilder sb = new StringBuilder(FriendFactory.getBaseUrl());
        sb.append("/requests/");
        return sb.toString();
    }

}
