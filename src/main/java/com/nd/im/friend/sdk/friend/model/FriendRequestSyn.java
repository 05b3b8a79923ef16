/*
 * One entry of a friend request sync feed: an action code, the request it applies to and a
 * revision number, with unknown JSON keys ignored.
 */
package com.nd.im.friend.sdk.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendRequestSyn {
    @JsonProperty("action")
    public int action;
    @JsonProperty("info")
    public FriendRequest info;
    @JsonProperty("rev")
    public long rev;
}
