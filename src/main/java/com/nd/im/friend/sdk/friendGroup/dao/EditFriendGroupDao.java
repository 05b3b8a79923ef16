/*
 * Data-access object for a friend group's name, addressed at the "/tags" path under the friend
 * service base URL.
 */
package com.nd.im.friend.sdk.friendGroup.dao;

import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao;
import com.nd.im.friend.sdk.friendGroup.model.FriendGroupName;

public class EditFriendGroupDao extends BaseDao<FriendGroupName> {

    /**
     * Passes the group id to the base class as a decimal string, so 42 becomes "42".
     */
    public EditFriendGroupDao(long groupId) {
        super(String.valueOf(groupId));
    }
    public EditFriendGroupDao() {}

    @Override
    protected String getResourceUri() {
        return FriendFactory.getBaseUrl()+"/tags";
    }
}
