/*
 * Announces that some members of a conversation came online by passing the conversation id and the
 * list of member ids to onConvMemberLogin.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 会话成员上线通知
 * 接口方法：onConvMemberLogin
 */
public class ConvMemberLogin extends BaseNotificationAction {
    private String conversationId;
    private List<String> memberIds;

    /**
     * The member id list is stored by reference, not copied. An empty or null list is forwarded as
     * it is.
     */
    public ConvMemberLogin(String conversationId, List<String> memberIds){
        this.conversationId = conversationId;
        this.memberIds = memberIds;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            mNotificationOperator.onConvMemberLogin(conversationId, memberIds);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
