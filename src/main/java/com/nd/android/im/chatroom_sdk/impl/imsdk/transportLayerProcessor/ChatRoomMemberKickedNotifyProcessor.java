package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;
import android.os.Bundle;

import com.nd.android.im.chatroom_sdk.impl.imsdk.IMConversationImpl_ChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomLoginStatus;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * The IM server put the user out of a chat room ("MEMBER_KICKED_REASON", a KickedReason's text): the user is
 * out of the room's conversation.
 */
public class ChatRoomMemberKickedNotifyProcessor extends BaseChatRoomNotifyProcessor {

    public ChatRoomMemberKickedNotifyProcessor(Context context, int id) {
        super(context, id);
    }

    @Override
    protected void process(IMConversationImpl_ChatRoom conversation, Bundle bundle) {
        Logger.i("ChatRoom", "kicked out of " + conversation.getConversationId() + ": "
                + bundle.getString("MEMBER_KICKED_REASON"));
        conversation.setLoginStatus(ChatRoomLoginStatus.LOGOUT);
    }
}
