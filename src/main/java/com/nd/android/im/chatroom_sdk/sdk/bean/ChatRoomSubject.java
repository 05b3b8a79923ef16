package com.nd.android.im.chatroom_sdk.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A subject a new chat room is made under (the chat-room server's list of subjects).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomSubject {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
