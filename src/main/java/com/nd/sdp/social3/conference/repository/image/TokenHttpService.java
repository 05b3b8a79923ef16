/*
 * HTTP-backed token source: each call builds a fresh TokenDao and returns whatever token string it
 * yields.
 */
package com.nd.sdp.social3.conference.repository.image;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.repository.http.dao.TokenDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

public class TokenHttpService implements ITokenBiz {

    public TokenHttpService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Holds no state or cache, so concurrent calls share nothing here; a DaoException from
     * TokenDao is not caught and reaches the caller.
     */
    @Override
    public String getToken(String bizContextId, TokenRequestEntity tokenRequestEntity) throws DaoException {
        String token;
        TokenDao tokenDao = new TokenDao();
        token = tokenDao.getToken(bizContextId, tokenRequestEntity);

        return token;
    }
}
