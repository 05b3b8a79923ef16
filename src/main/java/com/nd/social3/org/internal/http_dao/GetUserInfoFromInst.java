/*
 * Loads one user's record by user id, with extended data requested, through the cached detail data
 * layer and returns it as a UserInfoInternal.
 */
package com.nd.social3.org.internal.http_dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.internal.bean.UserInfoInternal;

import java.util.HashMap;
import java.util.Map;

class GetUserInfoFromInst extends CacheDao<UserInfoInternal> {

    GetUserInfoFromInst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi("${OrgBaseUrl}/users/${user_id}?with_ext=${with_ext}").withExpire(86400);
    }

    UserInfoInternal get(long userId, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", userId);
        // with_ext goes in as the string "true", so extended fields are always asked for; forceNet
        // is passed on to the inherited get unchanged.
        param.put("with_ext", "true");

        return get(getDefaultDetailDataLayer(), param, forceNet);
    }

}
