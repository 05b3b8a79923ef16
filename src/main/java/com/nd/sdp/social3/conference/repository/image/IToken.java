/*
 * Contract for obtaining a token string from a token request entity, with no business context id.
 */
package com.nd.sdp.social3.conference.repository.image;

import android.support.annotation.WorkerThread;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

public interface IToken {
    @WorkerThread
    String getToken(TokenRequestEntity tokenRequestEntity) throws DaoException;
}
