/*
 * Delivers one batch of messages for a single conversation. The conversation id, a total, a cursor
 * and the message list are stored at construction and passed to onBigConvMsgBatchArrived.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.outstream.SDPConvMessage;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 会话批量消息到达通知
 * messages：消息列表
 * 接口方法：onBigConvMsgBatchArrived
 */
public class ConvMsgBatchArrived extends BaseNotificationAction {

    private long cursor;
    private final List<SDPConvMessage> messages;
    private final String conversationId;
    private int total;

    /**
     * The parameter order (id, total, cursor, list) matches the remote call in doAction. The id
     * and list fields are final, while total and cursor are not.
     */
    public ConvMsgBatchArrived(String conversationId, int total, long cursor, List<SDPConvMessage> conversationMessages){
        this.conversationId = conversationId;
        this.total = total;
        this.cursor = cursor;
        this.messages = conversationMessages;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            mNotificationOperator.onBigConvMsgBatchArrived(conversationId, total, cursor, messages);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
