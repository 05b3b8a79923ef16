/*
 * Points the base DAO at the friend-request collection for FriendRequest entities. getResourceUri
 * appends /requests to the configured base URL, and every other operation comes from BaseDao.
 */
package com.nd.im.friend.sdk.friend.dao;

import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao;
import com.nd.im.friend.sdk.friend.model.FriendRequest;
import com.nd.sdp.imapp.fix.Hack;

public class AddFriendDao extends BaseDao<FriendRequest> {

    public AddFriendDao() {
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

}
