/*
 * Page of friend groups from the server. The "total" key maps to the count, and "items" maps to a
 * list whose elements Jackson builds as FriendGroup.
 */
package com.nd.im.friend.sdk.friendGroup.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public class GetFriendGroupResult {


    public GetFriendGroupResult(){};

    @JsonProperty("total")
    private int total;

    /**
     * contentAs fixes the element type, so each item is read with FriendGroup's own JSON mapping.
     */
    @JsonDeserialize(contentAs = FriendGroup.class)
    @JsonProperty("items")
    private List<FriendGroup> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FriendGroup> getList() {
        return list;
    }

    public void setList(List<FriendGroup> list) {
        this.list = list;
    }


}
