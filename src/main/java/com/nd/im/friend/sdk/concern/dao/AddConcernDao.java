/*
 * Binds a base DAO typed to Concern to the concerns resource, built from FriendFactory's base URL
 * on every call.
 */
package com.nd.im.friend.sdk.concern.dao;

import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao;
import com.nd.im.friend.sdk.concern.model.Concern;

public class AddConcernDao extends BaseDao<Concern> {

    @Override
    protected String getResourceUri() {
        return FriendFactory.getBaseUrl() + "/concerns";
    }

}
