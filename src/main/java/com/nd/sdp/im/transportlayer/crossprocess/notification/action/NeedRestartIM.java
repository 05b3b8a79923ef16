/*
 * Carries no data: doAction only calls the operator's onNeedRestartIM, printing any
 * RemoteException.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

public class NeedRestartIM extends BaseNotificationAction {

    public NeedRestartIM() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // The operator call is the whole action; unlike the token and kick-off actions, no
            // local state is touched before it.
            mNotificationOperator.onNeedRestartIM();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
