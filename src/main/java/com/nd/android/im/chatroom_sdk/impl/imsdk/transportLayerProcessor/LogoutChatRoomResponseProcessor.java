package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;
import android.os.Bundle;

import com.nd.android.im.chatroom_sdk.impl.imsdk.IMConversationImpl_ChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomLoginStatus;

/**
 * The IM server's answer to leaving a chat room: when it let the user out, the user is out (the
 * conversation said so already when it asked).
 */
public class LogoutChatRoomResponseProcessor extends BaseChatRoomNotifyProcessor {

    public LogoutChatRoomResponseProcessor(Context context, int id) {
        super(context, id);
    }

    @Override
    protected void process(IMConversationImpl_ChatRoom conversation, Bundle bundle) {
        if (bundle.getBoolean("IS_SUCCESS")) {
            conversation.setLoginStatus(ChatRoomLoginStatus.LOGOUT);
        }
    }
}
