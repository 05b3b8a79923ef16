/*
 * Like the expired and invalid token actions, doAction clears login data and then calls
 * onTokenInvalidTimeStamp on the operator.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

public class TokenInvalidTimeStamp extends BaseNotificationAction {

    public TokenInvalidTimeStamp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        // The clear happens before the remote call, so a RemoteException from the notification
        // does not bring the data back.
        mLoginInfoProvider.clearData();
        try {
            mNotificationOperator.onTokenInvalidTimeStamp();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
