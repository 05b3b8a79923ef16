/*
 * Contract for obtaining a token string within a given business context id; @WorkerThread marks it
 * for background threads.
 */
package com.nd.sdp.social3.conference.repository.image;

import android.support.annotation.WorkerThread;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

public interface ITokenBiz {
    @WorkerThread
    String getToken(String bizContextId, TokenRequestEntity tokenRequestEntity) throws DaoException;
}
