/*
 * Wraps a fixed session id and key as a SessionResult that always reports itself normal, so
 * callers read the pair through the standard getters; the operation count is not available.
 */
package com.nd.sdp.uc.adapter.auth;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.model.SessionResult;

public class ASessionResult extends SessionResult {

    private String mSessionId;
    private String mSessionKey;

    public ASessionResult(String sessionId, String sessionKey) {
        mSessionId = sessionId;
        mSessionKey = sessionKey;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSessionId() {
        return mSessionId;
    }

    @Override
    public String getSessionKey() {
        return mSessionKey;
    }

    @Override
    public boolean isNormal() {
        return true;
    }

    @Override
    public int getOpCount() {
        // Callers must check isNormal instead; this call throws on every invocation.
        throw new UnsupportedOperationException("请使用isNormal");
    }
}
