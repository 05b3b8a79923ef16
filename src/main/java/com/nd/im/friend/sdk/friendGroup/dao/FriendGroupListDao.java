/*
 * Data-access object that reads the friend group list result type from the "/tags" path under the
 * friend service base URL.
 */
package com.nd.im.friend.sdk.friendGroup.dao;

import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao;
import com.nd.im.friend.sdk.friendGroup.model.GetFriendGroupResult;

public class FriendGroupListDao extends BaseDao<GetFriendGroupResult>{

    @Override
    protected String getResourceUri() {
        return FriendFactory.getBaseUrl()+"/tags";
    }
}
