package com.nd.android.im.chatroom_sdk.impl.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;

/**
 * A user in a chat room with the user's role there, as the chat-room server answers it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomMemberImpl extends ChatUserImpl implements IChatRoomMember {
    @JsonProperty("room_id")
    private String roomId;
    @JsonProperty("role")
    private int role;

    @Override
    public String getRoomId() {
        return roomId;
    }

    @JsonIgnore
    @Override
    public ChatRoomMemberRole getRole() {
        return ChatRoomMemberRole.getRole(role);
    }
}
