/*
 * Announces that members of a conversation went offline by forwarding the conversation id and the
 * member id list to onConvMemberLogout when doAction runs.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 会话成员下线通知
 * 接口方法：onConvMemberLogout
 */
public class ConvMemberLogout extends BaseNotificationAction {
    private String conversationId;
    private List<String> memberIds;

    public ConvMemberLogout(String conversationId, List<String> memberIds){
        this.conversationId = conversationId;
        this.memberIds = memberIds;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // The list is passed by reference. A failure of the remote call is printed and
            // swallowed, so the caller of doAction sees no error.
            mNotificationOperator.onConvMemberLogout(conversationId, memberIds);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
