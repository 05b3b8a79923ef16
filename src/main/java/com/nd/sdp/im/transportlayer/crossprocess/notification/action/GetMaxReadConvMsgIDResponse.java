/*
 * Returns, for one conversation, the highest message id marked read by sending the conversation id
 * and that id to onGetMaxReadConvMsgIDResponse.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 返回该会话最后一条已读的消息ID
 * 接口方法：onGetMaxReadConvMsgIDResponse
 */

public class GetMaxReadConvMsgIDResponse extends BaseNotificationAction {

    private long maxReadMsgId;
    private String conversationId;

    /**
     * The fields are declared with the id first, but the constructor and the remote call both take
     * the conversation id first and the long id second.
     */
    public GetMaxReadConvMsgIDResponse(String conversationId, long maxReadMsgId){
        this.conversationId = conversationId;
        this.maxReadMsgId = maxReadMsgId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            mNotificationOperator.onGetMaxReadConvMsgIDResponse(conversationId, maxReadMsgId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
