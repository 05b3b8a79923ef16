/*
 * Confirms that a conversation message was sent. It pairs the message with a localId and a
 * serverId and passes all three to onConversationMessageSendSuccess.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseMessageNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 会话消息发送成功状态
 * 接口方法：onConversationMessageSendSuccess
 */

public class ConversationMessageSendSuccess extends BaseMessageNotificationAction{
    private long localId;
    private long serverId;

    /**
     * Both ids are longs stored unchanged and passed as localId then serverId. Swapping the two
     * arguments here would not be caught by the compiler, since both have the same type.
     */
    public ConversationMessageSendSuccess(BaseSdpMessage message, long localId, long serverId){
        super(message);
        this.localId = localId;
        this.serverId = serverId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            mNotificationOperator.onConversationMessageSendSuccess(mMessage, localId, serverId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
