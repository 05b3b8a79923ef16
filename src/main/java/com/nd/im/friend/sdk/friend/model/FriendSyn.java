/*
 * One entry of a friend sync feed, pairing an action code and a revision number with the Friend it
 * applies to; extra JSON keys are ignored.
 */
package com.nd.im.friend.sdk.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.im.friend.sdk.friend.Friend;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendSyn {
    @JsonProperty("action")
    public int action;
    @JsonProperty("info")
    public Friend info;
    @JsonProperty("rev")
    public long rev;
}
