/*
 * Declares the contract for getting a token string from a business context id and a token request
 * entity; implementations may block, so callers must stay off the main thread.
 */
package com.nd.social3.clockin.sdk.repository.cs;

import android.support.annotation.WorkerThread;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.TokenRequestEntity;

public interface IToken {

    /**
     * 根据获取token请求实体，获取到token
     *
     * @param tokenRequestEntity token请求实体
     * @return token结果
     * @throws DaoException
     */
    @WorkerThread
    String getToken(String bizContextId, TokenRequestEntity tokenRequestEntity) throws DaoException;

}
