/*
 * Signals that sending a conversation message failed by giving the message kept by the base class
 * to onConversationMessageSendFailed.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseMessageNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 会话消息发送失败
 * 接口方法：onConversationMessageSendFailed
 */

public class ConversationMessageSendFailed extends BaseMessageNotificationAction{
    /**
     * The message goes straight to the base-class constructor. No extra data, such as an error
     * code, is carried for this notice.
     */
    public ConversationMessageSendFailed(BaseSdpMessage sdpMessage) {
        super(sdpMessage);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            mNotificationOperator.onConversationMessageSendFailed(mMessage);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
