/*
 * Handles an invalid token the same way as expiry: login data is cleared, then onTokenInvalid is
 * sent to the notification operator.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

public class TokenInvalid extends BaseNotificationAction {

    public TokenInvalid() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        // This runs outside the try, so if clearData throws, the operator is never notified.
        mLoginInfoProvider.clearData();
        try {
            mNotificationOperator.onTokenInvalid();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
