package com.nd.im.friend.sdk.friendGroup.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One sync entry of the friend groups: revision, group and action (1 added, 2 edited, 3 removed).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagSyn {
    @JsonProperty("rev")
    public long rev;
    @JsonProperty("info")
    public FriendGroup info;
    @JsonProperty("action")
    public int action;
}
