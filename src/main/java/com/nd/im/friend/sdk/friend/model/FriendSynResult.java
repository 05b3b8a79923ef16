/*
 * Holds a batch of friend sync entries from the items array, with the integer under key e read
 * into end.
 */
package com.nd.im.friend.sdk.friend.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public class FriendSynResult {
    @JsonProperty("e")
    public int end;
    @JsonProperty("items")
    @JsonDeserialize(contentAs = FriendSyn.class)
    public List<FriendSyn> friendSyns;
}
