/*
 * Relays the result of joining a chat room conversation. The constructor captures the success flag
 * and both ids, and doAction passes them to the notification operator.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

public class LoginChatRoomConvResponse extends BaseNotificationAction {

    private String chatRoomId;
    private String convId;
    private boolean success;

    public LoginChatRoomConvResponse(boolean success, String chatRoomId, String convId) {
        this.success = success;
        this.chatRoomId = chatRoomId;
        this.convId = convId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // Values pass through unchanged, null ids included; a RemoteException is printed and
            // the notification is lost.
            mNotificationOperator.onLoginChatRoomConvResponse(success, chatRoomId, convId);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
