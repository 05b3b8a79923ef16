/*
 * Handles the notice that users entered a room by passing the "MEMBERS" list of ids to the room's
 * conversation, which raises the online count of each cached room using that conversation.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;
import android.os.Bundle;

import com.nd.android.im.chatroom_sdk.impl.imsdk.IMConversationImpl_ChatRoom;

import java.util.List;

/**
 * Users entered a chat room ("MEMBERS"): the room's count of users in it follows.
 */
public class ChatRoomMemberLoginNotifyProcessor extends BaseChatRoomNotifyProcessor {

    public ChatRoomMemberLoginNotifyProcessor(Context context, int id) {
        super(context, id);
    }

    @Override
    protected void process(IMConversationImpl_ChatRoom conversation, Bundle bundle) {
        List<String> members = bundle.getStringArrayList("MEMBERS");
        // A missing or empty list leaves the count as it was; three ids raise it by 3.
        if (members != null && !members.isEmpty()) {
            conversation.onMembersLogin(members);
        }
    }
}
