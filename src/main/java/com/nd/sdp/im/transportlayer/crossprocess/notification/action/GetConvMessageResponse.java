/*
 * Returns fetched conversation messages across processes. The conversation id and message list
 * given at construction are passed to onGetConvMessageResponse when doAction runs.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.outstream.SDPConvMessage;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 获取会话消息的服务器回应
 * 接口方法： onGetConvMessageResponse
 */

public class GetConvMessageResponse extends BaseNotificationAction {
    private String conversationId;
    private List<SDPConvMessage> messages;

    /**
     * The parameter messageList is stored in the field messages. It is kept by reference, so an
     * empty list is sent as an empty list.
     */
    public GetConvMessageResponse(String conversationId, List<SDPConvMessage> messageList){
        this.conversationId = conversationId;
        this.messages = messageList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            mNotificationOperator.onGetConvMessageResponse(conversationId, messages);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
