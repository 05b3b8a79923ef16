/*
 * Holds one room as parsed from the server's JSON, with unknown fields ignored. Type and role
 * arrive as ints and are turned into enums on each get through ChatRoomType.getType and
 * ChatRoomMemberRole.getRole. @JsonIgnore keeps those enum getters out of serialization. The
 * online count is the only field changed after parsing, through addOnlineCount.
 */
package com.nd.android.im.chatroom_sdk.impl.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;

/**
 * A chat room as the chat-room server answers it ("role": the asking user's role in it).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomImpl implements IChatRoom {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("description")
    private String description;
    @JsonProperty("conv_id")
    private String conversationId;
    @JsonProperty("type")
    private int type;
    @JsonProperty("owner")
    private String ownerId;
    @JsonProperty("role")
    private int role;
    @JsonProperty("online_count")
    private int onlineCount;
    @JsonProperty("member_limit")
    private int memberLimit;
    @JsonProperty("create_time")
    private long createTime;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    @JsonIgnore
    @Override
    public ChatRoomType getType() {
        return ChatRoomType.getType(type);
    }

    @Override
    public String getOwnerId() {
        return ownerId;
    }

    @JsonIgnore
    @Override
    public ChatRoomMemberRole getRole() {
        return ChatRoomMemberRole.getRole(role);
    }

    @Override
    public int getOnlineCount() {
        return onlineCount;
    }

    /** Users entered or left the room (the IM server's notices); never below none. */
    public void addOnlineCount(int delta) {
        // The clamp stops a late leave notice from driving the count negative; a count of 2 with
        // delta -3 gives 0, not -1.
        onlineCount = Math.max(0, onlineCount + delta);
    }

    @Override
    public int getMemberLimit() {
        return memberLimit;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        // Only id, name and conversation id are shown, enough to tell rooms apart in logs.
        return "ChatRoom{" + id + ", " + name + ", conv " + conversationId + "}";
    }
}
