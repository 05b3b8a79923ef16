/*
 * Implements the token contract by creating a fresh TokenDao for each call and handing the request
 * straight to it, so every call becomes a network request.
 */
package com.nd.social3.clockin.sdk.repository.cs;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.repository.dao.TokenDao;
import com.nd.social3.cshelper.TokenRequestEntity;

/**
 * 请求网络
 */
public class TokenHttpService implements IToken {

    @Override
    public String getToken(String bizContextId, TokenRequestEntity tokenRequestEntity) throws DaoException {
        // No state is kept between calls, so nothing here caches a token.
        return new TokenDao().getToken(bizContextId, tokenRequestEntity);
    }
}
