/*
 * Gives the concerns resource a DAO typed to Void, whose constructor passes a caller-given URI
 * straight to the base DAO.
 */
package com.nd.im.friend.sdk.concern.dao;

import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao;

public class DeletConcernDao extends BaseDao<Void> {


    public DeletConcernDao(String uri) {
        super(uri);
    }

    @Override
    protected String getResourceUri() {
        return FriendFactory.getBaseUrl() + "/concerns";
    }

}
