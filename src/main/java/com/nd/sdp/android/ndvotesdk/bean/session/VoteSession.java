/*
 * Session data parsed from JSON: a user id, a session string and a path. Each field has a setter,
 * so callers can also build one by hand, and it inherits the extension object from BaseBean.
 */
package com.nd.sdp.android.ndvotesdk.bean.session;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.ndvotesdk.bean.BaseBean;
import com.nd.sdp.imapp.fix.Hack;

public class VoteSession extends BaseBean {
    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 5607117804420986093L;

    @JsonProperty("uid")
    private long mUid;

    /**
     * The session string is kept exactly as received; nothing here checks or parses it.
     */
    @JsonProperty("session")
    private String mSession;

    @JsonProperty("path")
    private String mPath;

    public VoteSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        this.mUid = uid;
    }

    public String getSession() {
        return mSession;
    }

    public void setSession(String session) {
        this.mSession = session;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

}
