/*
 * Adapts the context-free IToken contract onto the biz-aware token service by delegating each
 * request to a TokenHttpService.
 */
package com.nd.sdp.social3.conference.repository.image;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

public class TokenRepository extends Repository implements IToken {

    private ITokenBiz mHttpTokenService;

    public TokenRepository() {
        mHttpTokenService = new TokenHttpService();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Supplies an empty business context id, so requests follow the same TokenDao path that
     * TokenBizRepository uses.
     */
    @Override
    public String getToken(TokenRequestEntity tokenRequestEntity) throws DaoException {
        return mHttpTokenService.getToken("", tokenRequestEntity);
    }
}
