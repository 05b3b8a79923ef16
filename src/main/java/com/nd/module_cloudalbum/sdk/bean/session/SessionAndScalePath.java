/*
 * Pairs a Session with the path of a scaled image so that both can be handed back together; the
 * constructor sets both and either can be replaced later.
 */
package com.nd.module_cloudalbum.sdk.bean.session;

import com.nd.sdp.imapp.fix.Hack;

public class SessionAndScalePath {

    private Session session;
    private String scaleImagePath;

    /**
     * Neither argument is checked, so either part may be null.
     */
    public SessionAndScalePath(Session session, String scaleImagePath) {
        this.session = session;
        this.scaleImagePath = scaleImagePath;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getScaleImagePath() {
        return scaleImagePath;
    }

    public Session getSession() {
        return session;
    }

    public void setScaleImagePath(String scaleImagePath) {
        this.scaleImagePath = scaleImagePath;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
