/*
 * Repository facade that forwards token requests, business context id included, unchanged to a
 * TokenHttpService created in its constructor.
 */
package com.nd.sdp.social3.conference.repository.image;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

public class TokenBizRepository extends Repository implements ITokenBiz {
    /**
     * Set once in the constructor; every token call goes through this backend.
     */
    private ITokenBiz mHttpTokenService;

    public TokenBizRepository() {
        mHttpTokenService = new TokenHttpService();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Pure pass-through: the token and any DaoException come straight from the HTTP service.
     */
    @Override
    public String getToken(String bizContextId, TokenRequestEntity tokenRequestEntity) throws DaoException {
        return mHttpTokenService.getToken(bizContextId, tokenRequestEntity);
    }
}
