/*
 * Handles an expired token: doAction first clears the stored login data, then notifies the
 * operator through onTokenExpired.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

public class TokenExpired extends BaseNotificationAction {

    public TokenExpired() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        // The data is cleared before the remote call, so it is gone even if that call throws a
        // RemoteException.
        mLoginInfoProvider.clearData();
        try {
            mNotificationOperator.onTokenExpired();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
