/*
 * Reports that fetching a message of a conversation failed by carrying the conversation id, the
 * message id and an error code to onGetConvMessageFailed.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取会话消息失败回调
 * 接口方法：onGetConvMessageFailed
 */
public class GetConvMessageFailed extends BaseNotificationAction {

    private String conversationId;
    private long messageId;
    private int errorCode;

    /**
     * All three values are stored as given. The error code is not interpreted here, so any int is
     * forwarded.
     */
    public GetConvMessageFailed(String conversationId, long messageId, int errorCode) {
        this.conversationId = conversationId;
        this.messageId = messageId;
        this.errorCode = errorCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            mNotificationOperator.onGetConvMessageFailed(conversationId, messageId, errorCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
