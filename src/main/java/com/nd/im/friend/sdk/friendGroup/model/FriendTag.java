/*
 * Holds one tag id read from the JSON "tag_id" key.
 */
package com.nd.im.friend.sdk.friendGroup.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FriendTag {
    @JsonProperty("tag_id")
    public long tagId;
}
