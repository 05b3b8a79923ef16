/*
 * Turns the IM server's answer to entering a room into the conversation's login status.
 * Subscribers to the login observable then see SUCCESS or FAIL in place of LOGINING.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;
import android.os.Bundle;

import com.nd.android.im.chatroom_sdk.impl.imsdk.IMConversationImpl_ChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomLoginStatus;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * The IM server's answer to entering a chat room: the user is in, or refused ("ERROR_MSG" says why).
 */
public class LoginChatRoomResponseProcessor extends BaseChatRoomNotifyProcessor {

    public LoginChatRoomResponseProcessor(Context context, int id) {
        super(context, id);
    }

    @Override
    protected void process(IMConversationImpl_ChatRoom conversation, Bundle bundle) {
        // Bundle.getBoolean gives false when the key is absent, so an answer without "IS_SUCCESS"
        // is treated as a refusal.
        boolean success = bundle.getBoolean("IS_SUCCESS");
        if (!success) {
            Logger.w("ChatRoom", "login " + conversation.getConversationId() + " refused: "
                    + bundle.getString("ERROR_MSG"));
        }
        // After FAIL, login() asks the server again, because it returns early only on SUCCESS or
        // LOGINING.
        conversation.setLoginStatus(success ? ChatRoomLoginStatus.SUCCESS : ChatRoomLoginStatus.FAIL);
    }
}
