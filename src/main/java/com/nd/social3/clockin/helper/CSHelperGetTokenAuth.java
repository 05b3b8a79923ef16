/*
 * Adapter the content-service helper calls to obtain tokens. Each getToken call reads the business
 * context id from the listener and asks the clock-in token repository for a token. A DaoException
 * becomes a logged null. No session is offered, and the auth type is token.
 */
package com.nd.social3.clockin.helper;

import android.util.Log;

import com.nd.social3.clockin.sdk.repository.RepositoryManager;
import com.nd.social3.cshelper.IHelperGetAuthInfo;
import com.nd.social3.cshelper.TokenRequestEntity;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Gets content-service tokens for the clock-in files (record exports) from the clock-in server, for the
 * business context its listener names.
 */
public class CSHelperGetTokenAuth implements IHelperGetAuthInfo {

    private static final String TAG = "CSHelperGetTokenAuth";
    private static final int SCOPE = 1;
    private static final int AUTH_TYPE_TOKEN = 0;

    private final CSHelperTokenListener mListener;

    private CSHelperGetTokenAuth(CSHelperTokenListener listener) {
        mListener = listener;
    }

    /**
     * Returns a new instance on each call, so each caller's listener stays with its own instance.
     */
    public static CSHelperGetTokenAuth getInstance(CSHelperTokenListener listener) {
        return new CSHelperGetTokenAuth(listener);
    }

    @Override
    public int getScope() {
        return SCOPE;
    }

    @Override
    public String getToken(TokenRequestEntity requestEntity) {
        // With a null listener, a null context id goes to the repository instead of failing here.
        String bizContextId = mListener == null ? null : mListener.getBizContextId();
        try {
            return RepositoryManager.getRepository().getTokenRepository().getToken(bizContextId, requestEntity);
        } catch (DaoException e) {
            Log.e(TAG, "Get content service token fail.", e);
            // Null signals that no token was obtained; the error is only logged.
            return null;
        }
    }

    @Override
    public String getSession() {
        // No session is supplied, so authentication rests on the token alone.
        return null;
    }

    @Override
    public int getAuthType() {
        return AUTH_TYPE_TOKEN;
    }
}
