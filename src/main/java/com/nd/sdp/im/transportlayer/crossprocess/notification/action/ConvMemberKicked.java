/*
 * Tells the operator that a member was removed from a conversation by sending the conversation id
 * and the member id to onConvMemberKicked.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 会话成员剔除通知
 * 接口方法：onConvMemberKicked
 */
public class ConvMemberKicked extends BaseNotificationAction {

    private String conversationId;
    private String memberId;
    /**
     * Both ids are kept exactly as passed, with no null or empty check before they cross the
     * process boundary.
     */
    public ConvMemberKicked(String conversationId, String memberId){
        this.conversationId = conversationId;
        this.memberId = memberId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            mNotificationOperator.onConvMemberKicked(conversationId, memberId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
