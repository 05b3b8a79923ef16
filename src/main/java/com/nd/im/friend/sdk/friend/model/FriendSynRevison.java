/*
 * Carries five revision counters read from JSON, one each for friends, requests, tags, the
 * blacklist and concerns; JSON keys not listed here are ignored.
 */
package com.nd.im.friend.sdk.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendSynRevison {
    @JsonProperty("friend_rev")
    public long friendRev;
    @JsonProperty("request_rev")
    public long requestRev;
    @JsonProperty("tag_rev")
    public long tagRev;
    @JsonProperty("blacklist_rev")
    public long blackListRev;
    @JsonProperty("concern_rev")
    public long concernRev;

}
