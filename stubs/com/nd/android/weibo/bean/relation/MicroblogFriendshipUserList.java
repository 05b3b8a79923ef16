/*
 * Stand-in for the maker's SDK bean: a page of a user's followings or fans
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

public class MicroblogFriendshipUserList extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<MicroblogFriendshipUserInfo> items;

    public List<MicroblogFriendshipUserInfo> getItems() {
        return items;
    }
}
