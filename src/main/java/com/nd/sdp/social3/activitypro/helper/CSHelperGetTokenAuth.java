/*
 * Supplies a content-service helper with auth settings and tokens. It fetches each token from the
 * token repository, scoped by a business context id taken from a listener. The single instance is
 * shared, but each getInstance call replaces the static listener.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.util.Log;

import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.cshelper.IHelperGetAuthInfo;
import com.nd.social3.cshelper.TokenRequestEntity;

public class CSHelperGetTokenAuth implements IHelperGetAuthInfo {

    private static final String TAG = "CSHelperGetTokenAuth";
    private volatile static CSHelperGetTokenAuth instance;
    /**
     * Static and overwritten on every getInstance call, so the most recent caller's listener
     * decides the context id for all token requests.
     */
    private static CSHelperTokenListener mListener;

    public static CSHelperGetTokenAuth getInstance(CSHelperTokenListener listener) {
        if (instance == null) {
            synchronized (CSHelperGetTokenAuth.class) {
                if (instance == null) {
                    instance = new CSHelperGetTokenAuth();
                }
            }
        }
        mListener = listener;
        return instance;
    }

    private CSHelperGetTokenAuth() {

    }

    @Override
    public int getAuthType() {
        return 1;
    }

    @Override
    public String getToken(TokenRequestEntity requestEntry) {
        // Returns null when the repository throws DaoException, which is only logged.
        String t = null;
        try {
            String bizContextId = null;
            if (mListener != null) {
                // With no listener set, the repository is asked with a null context id.
                bizContextId = mListener.getBizContextId();
            }
            t = RepositoryManager.getRepository().getTokenBizRepository().getToken(bizContextId, requestEntry);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return t;
    }

    @Override
    public String getSession() {
        return null;
    }

    @Override
    public int getScope() {
        return 1;
    }
}
