/*
 * Holds a batch of friend request sync entries from the items array, with the integer under key e
 * read into end.
 */
package com.nd.im.friend.sdk.friend.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public class FriendRequestSynResult {
    @JsonProperty("items")
    @JsonDeserialize(contentAs = FriendRequestSyn.class)
    public List<FriendRequestSyn> requestSyns;
    @JsonProperty("e")
    public int end;
}
