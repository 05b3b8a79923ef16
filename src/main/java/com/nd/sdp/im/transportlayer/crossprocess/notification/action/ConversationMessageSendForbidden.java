/*
 * Signals that a conversation message was refused for sending, which is reported apart from a
 * failed send, by passing the stored message to onConversationMessageSendForbidden.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseMessageNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 会话消息被禁止发送
 * 接口方法：onConversationMessageSendForbidden
 */

public class ConversationMessageSendForbidden extends BaseMessageNotificationAction{

    public ConversationMessageSendForbidden(BaseSdpMessage message){
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // Only the message is sent and no reason for the refusal is part of this call. A
            // RemoteException is printed and dropped.
            mNotificationOperator.onConversationMessageSendForbidden(mMessage);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
