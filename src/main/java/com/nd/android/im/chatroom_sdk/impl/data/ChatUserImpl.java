/*
 * Holds one user as parsed from the server's JSON, ignoring unknown fields. The fields are
 * protected so that ChatRoomMemberImpl can add room id and role on top of them. Gender arrives as
 * an int and is mapped on each call through ChatRoomUserGender.getGender, with @JsonIgnore keeping
 * that enum getter out of serialization.
 */
package com.nd.android.im.chatroom_sdk.impl.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomUserGender;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;

/**
 * A chat-room user as the chat-room server answers it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatUserImpl implements IChatUser {
    @JsonProperty("id")
    protected String id;
    @JsonProperty("name")
    protected String name;
    @JsonProperty("avatar")
    protected String avatar;
    @JsonProperty("gender")
    protected int gender;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @JsonIgnore
    @Override
    public ChatRoomUserGender getGender() {
        return ChatRoomUserGender.getGender(gender);
    }

    @Override
    public String toString() {
        return "ChatUser{" + id + ", " + name + "}";
    }
}
