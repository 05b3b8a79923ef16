/*
 * Holds a page of friends read from JSON: the total count and the items array, with each element
 * built as a Friend, and a getter and setter for each.
 */
package com.nd.im.friend.sdk.friend.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.im.friend.sdk.friend.Friend;

import java.util.List;

public class ResultGetFriends {

    @JsonProperty("total")
    private int total;

    /**
     * The field is named list but maps to the items key, so renaming it does not change the JSON.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = Friend.class)
    private List<Friend> list;

    public ResultGetFriends() {
        super();
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Friend> getList() {
        return list;
    }

    public void setList(List<Friend> list) {
        this.list = list;
    }

}
