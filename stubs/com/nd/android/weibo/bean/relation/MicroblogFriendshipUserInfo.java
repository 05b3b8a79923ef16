/*
 * Stand-in for the maker's SDK bean: a user of a followings or fans list: the user, the relation's id
 * and the user's number of fans
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class MicroblogFriendshipUserInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("uid")
    private long uid;

    @JsonProperty("fid")
    private long fid;

    @JsonProperty("fans_num")
    private int fansNum;

    public long getUid() {
        return uid;
    }

    public long getFid() {
        return fid;
    }

    public int getFansNum() {
        return fansNum;
    }
}
