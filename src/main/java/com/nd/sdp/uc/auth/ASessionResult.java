package com.nd.sdp.uc.auth;

import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.uc.authentication.model.UcSession;

/**
 * Session result over the authentication SDK's session. It always reports a normal session and
 * has no op count.
 */
public class ASessionResult extends SessionResult {

    private final UcSession mSession;

    public ASessionResult(UcSession session) {
        mSession = session;
    }

    @Override
    public String getSessionId() {
        return mSession == null ? null : mSession.getSessionId();
    }

    @Override
    public String getSessionKey() {
        return mSession == null ? null : mSession.getSessionKey();
    }

    @Override
    public boolean isNormal() {
        return true;
    }

    @Override
    public int getOpCount() {
        // Callers should check isNormal() instead; this always throws.
        throw new UnsupportedOperationException("请使用isNormal");
    }
}
