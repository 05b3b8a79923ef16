/*
 * Relays the outcome of leaving a chat room. The success flag and room id are stored by the
 * constructor and forwarded by doAction to the notification operator.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

public class LogoutChatRoomConvResponse extends BaseNotificationAction {

    private String chatRoomId;
    private boolean success;

    public LogoutChatRoomConvResponse(boolean success, String chatRoomId) {
        this.success = success;
        this.chatRoomId = chatRoomId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // A RemoteException from this call is only printed, so whoever ran doAction never
            // learns the result was not delivered.
            mNotificationOperator.onLogoutChatRoomConvResponse(success, chatRoomId);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
