/*
 * Repository-level token source that forwards every request unchanged to an HTTP-backed
 * implementation held in a field.
 */
package com.nd.social3.clockin.sdk.repository.cs;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.repository.Repository;
import com.nd.social3.cshelper.TokenRequestEntity;

public class TokenRepository extends Repository implements IToken {

    /**
     * Fixed at construction; swapping this field is the only way to change where tokens come from.
     */
    private IToken mHttpTokenService = new TokenHttpService();

    @Override
    public String getToken(String bizContextId, TokenRequestEntity tokenRequestEntity) throws DaoException {
        return mHttpTokenService.getToken(bizContextId, tokenRequestEntity);
    }
}
