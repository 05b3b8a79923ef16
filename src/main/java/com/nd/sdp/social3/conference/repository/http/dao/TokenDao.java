/*
 * Obtains a token by POSTing the given TokenRequestEntity to the tokens path under the host
 * manager's root, with context options from bizContextId, and returns the reply body read as a
 * String.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

import java.util.Map;

/**
 * Token获取接口
 */

public class TokenDao extends BasicRestDao<String> {

    public TokenDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/cs/tokens";
    }

    public String getToken(String bizContextId, TokenRequestEntity tokenRequestEntity) throws DaoException {
        Map<String, Object> options = getOptions(bizContextId);
        return super.post(getResourceUri(), tokenRequestEntity, null, String.class, options);
    }

}
