/*
 * Gets a content-service token by POSTing the request entity to "/cs/tokens" and returning the
 * response body as a plain string.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

import java.util.Map;

/**
 * 根据cs的{@link TokenRequestEntity}请求获取token
 *
 */
public class TokenDao extends BasicRestDao < String > {
    @Override
    protected String getPath() {
        return "/cs/tokens";
    }

    /**
     * 获取token
     *
     * @param tokenRequestEntity 获取token请求实体
     * @return string
     * @throws DaoException
     */
    public String getToken(String bizContextKey, TokenRequestEntity tokenRequestEntity) throws DaoException {
        Map<String, Object> options = getOptions(bizContextKey);
        // This post overload takes the options before the response class, unlike the calls in the
        // other DAOs.
        return super.post(getResourceUri(), tokenRequestEntity, options, String.class);
    }
}
