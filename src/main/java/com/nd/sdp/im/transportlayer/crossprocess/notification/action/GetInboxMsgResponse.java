/*
 * Returns inbox messages from the server by passing the stored list to onGetInboxMsgResponse when
 * doAction runs.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.outstream.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 获取inbox消息的服务器回应
 * 接口方法：onGetInboxMsgResponse
 */
public class GetInboxMsgResponse extends BaseNotificationAction {

    private List<SDPArriveMessage> messages;

    /**
     * Unlike GetInboxMsgFailed, no cursor travels with this response. Only the list reference is
     * kept, and it is neither copied nor null-checked.
     */
    public GetInboxMsgResponse(List<SDPArriveMessage> messageList){
        this.messages = messageList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            mNotificationOperator.onGetInboxMsgResponse(messages);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
