/*
 * Wraps one page of friend requests read from JSON: the items array, with each element built as a
 * FriendRequest, plus the total count.
 */
package com.nd.im.friend.sdk.friend.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public class FriendRequestResult {
    @JsonProperty("items")
    @JsonDeserialize(contentAs = FriendRequest.class)
    public List<FriendRequest> items;
    @JsonProperty("total")
    public int total;
}
