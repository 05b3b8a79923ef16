/*
 * Targets the friends collection for Friend entities. The constructor passes its method string to
 * BaseDao, and getResourceUri returns the base URL followed by /friends.
 */
package com.nd.im.friend.sdk.friend.dao;

import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.sdp.imapp.fix.Hack;

public class EditFriendDao extends BaseDao<Friend> {

    public EditFriendDao(String method) {
        super(method);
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

}
