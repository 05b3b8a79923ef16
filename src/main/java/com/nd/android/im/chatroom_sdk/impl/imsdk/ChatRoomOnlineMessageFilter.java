/*
 * Message filter that rejects exactly one case: an online chat-room message sent by the current
 * user that arrives from one platform type. isValid reports every other message as valid.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessageFilter;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

public class ChatRoomOnlineMessageFilter implements IMessageFilter {

    private static final String TAG = "ChatRoomOnlineMessageFi";

    public ChatRoomOnlineMessageFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isValid(@NonNull IMMessage message) {
        // drop online messages of a chat room conversation sent by the current user from platform type 3
        if(!(message.getConversationType() == 3
                && isFromSelf(message.getSender())
                && message.getMessageOrigin() == 1)){
            return true;
        }

        // Platform is checked after the first three conditions. For example, a self-sent message
        // in conversation type 3 with origin 1 passes from platform 2 but is dropped from platform
        // 3.
        int platform = message.getPlatformType();
        if(platform == 3){
            ChatLog.d(TAG, "abandon a online message by self");
            return false;
        }
        return true;
    }

    /**
     * Uses the same matching as ChatRoomMessageDecorator.isFromSelf. A null sender counts as self,
     * so the id comparison below only ever runs with a non-null sender.
     */
    private boolean isFromSelf(String pSender) {
        boolean isSelf = pSender == null ? true : pSender.equals(IMSDKGlobalVariable.getCurrentUri());
        if(!isSelf){
            IChatUser user = ChatRoomMessageDecorator.getCurrentUser();
            if(user != null){
                isSelf = pSender.equals(user.getId());
            }

        }
        return isSelf;
    }
}
