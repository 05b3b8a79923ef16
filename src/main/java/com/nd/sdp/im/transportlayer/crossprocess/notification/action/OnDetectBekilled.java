/*
 * Passes a single boolean, captured at construction, to the operator's onDetectBeKilled callback
 * when doAction runs.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

public class OnDetectBekilled extends BaseNotificationAction {

    private boolean beKilled;

    public OnDetectBekilled(boolean beKilled){
        this.beKilled = beKilled;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // Both true and false are forwarded, so the receiver sees either value; a
            // RemoteException is only printed.
            mNotificationOperator.onDetectBeKilled(beKilled);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
