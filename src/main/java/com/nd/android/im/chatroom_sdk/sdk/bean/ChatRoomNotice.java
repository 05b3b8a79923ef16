/*
 * Jackson binds the server's JSON fields to this bean by their snake_case names and skips any
 * unknown fields. All fields are read-only except content, which has a setter.
 */
package com.nd.android.im.chatroom_sdk.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A notice of a chat room, as the chat-room server answers it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomNotice {
    @JsonProperty("id")
    private String id;
    @JsonProperty("room_id")
    private String roomId;
    @JsonProperty("content")
    private String content;
    @JsonProperty("creator")
    private String creator;
    /**
     * Defaults to 0 when the JSON has no "create_time".
     */
    @JsonProperty("create_time")
    private long createTime;

    public String getId() {
        return id;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreator() {
        return creator;
    }

    public long getCreateTime() {
        return createTime;
    }
}
