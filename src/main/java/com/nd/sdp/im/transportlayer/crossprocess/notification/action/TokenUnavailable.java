/*
 * Notifies the operator through onTokenUnavailable. Unlike the expired, invalid and timestamp
 * token actions, it leaves stored login data untouched.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

public class TokenUnavailable extends BaseNotificationAction {

    public TokenUnavailable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // A RemoteException is printed and swallowed, and no local state changes in either
            // case.
            mNotificationOperator.onTokenUnavailable();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
