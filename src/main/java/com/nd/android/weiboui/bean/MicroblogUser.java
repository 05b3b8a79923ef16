package com.nd.android.weiboui.bean;

import java.io.Serializable;

/**
 * The author of a microblog or comment as the UI shows it: uid and the name to display.
 */
public class MicroblogUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private long uid;
    private String nickname;

    public MicroblogUser() {
    }

    public MicroblogUser(long uid, String nickname) {
        this.uid = uid;
        this.nickname = nickname;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
