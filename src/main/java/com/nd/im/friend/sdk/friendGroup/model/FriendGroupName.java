/*
 * Body holding only a friend group's name, mapped to the JSON "title" key; other keys are ignored
 * when reading.
 */
package com.nd.im.friend.sdk.friendGroup.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendGroupName {

    @JsonProperty("title")
    public String friendGroupName;

    public FriendGroupName() {
    }

    public String getFriendGroupName() {
        return friendGroupName;
    }


    public void setName(String friendGroupName) {
        this.friendGroupName = friendGroupName;
    }

}
