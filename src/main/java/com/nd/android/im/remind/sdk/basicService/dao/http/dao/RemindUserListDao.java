/*
 * Posts a business code and user ID as a JSON body to the list named by the type, and reads the
 * reply as a RemindReqUser.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao;

import com.nd.android.im.remind.sdk.domainModel.user.RemindReqUser;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * A user list (white / black) of the current user on the reminder server: POST /{type}lists.
 */
public class RemindUserListDao extends RemindBaseDao<RemindReqUser> {
    private final String mType;

    public RemindUserListDao(String pType) {
        mType = pType;
    }

    @Override
    protected String getResourceUri() {
        // The type is placed directly before lists, so white gives the base URL followed by
        // /whitelists.
        return getBaseUrl() + "/" + mType + "lists";
    }

    public RemindReqUser add(String pBizCode, long pUid) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put("biz", pBizCode);
        body.put("uid", pUid);
        // No parameter map is passed, since the URI has no placeholder.
        return post(body, null, RemindReqUser.class);
    }
}
