/*
 * Stand-in for the maker's SDK bean: a follow relation as the microblog server answers a follow or
 * unfollow: the follower and the followed user
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class MicroblogIdol extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("uid")
    private long uid;

    @JsonProperty("fid")
    private long fid;

    public long getUid() {
        return uid;
    }

    public long getFid() {
        return fid;
    }
}
