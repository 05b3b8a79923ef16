package com.nd.hy.android.sdp.qa.uploadimg;

import java.util.UUID;

/**
 * Where a picture upload goes: the content-service session and the directory path of the session.
 */
public class CsContext1 {

    private final String session;

    private final String path;

    public CsContext1(String session, String path) {
        this.session = session;
        this.path = path;
    }

    public String getSession() {
        return session;
    }

    public UUID getSessionId() {
        return UUID.fromString(session);
    }

    public String getPath() {
        return path;
    }
}
