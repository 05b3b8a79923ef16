/*
 * Light user identity holding a numeric id and a display name, built either from a UserInfo or
 * from raw values.
 */
package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.UserInfo;

import java.io.Serializable;

public class VoteUser implements Serializable {
    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 4608557804520986178L;

    private long uid;

    private String nickname;

    public VoteUser(UserInfo user) {
        // A null UserInfo is accepted and leaves uid 0 and nickname null.
        if (null != user) {
            this.uid = user.getUid();
            // The nickname is taken from the display name.
            this.nickname = user.getDisplayName();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VoteUser(long uid, String nickName) {
        this.uid = uid;
        this.nickname = nickName;
    }

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }


}
