/*
 * Reports a completed login: the user id and session id captured at construction are passed to the
 * notification operator when doAction runs.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

public class LoginSuccess extends BaseNotificationAction {

    private long userId;
    private long sessionId;

    public LoginSuccess(long userId, long sessionId) {
        this.userId = userId;
        this.sessionId = sessionId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // No check is made on the ids, so zero or negative values reach the operator as given.
            mNotificationOperator.onLoginSuccess(userId, sessionId);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
