/*
 * Delivers one arrived message to the notification operator. The constructor keeps the
 * SDPArriveMessage reference, and doAction forwards it unchanged.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.outstream.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

public class OneMessageArrived extends BaseNotificationAction {

    private SDPArriveMessage arriveMessage;

    public OneMessageArrived(SDPArriveMessage arriveMessage) {
        this.arriveMessage = arriveMessage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // Nothing here filters or checks the message, null included; if the remote call throws
            // a RemoteException, the message is not retried.
            mNotificationOperator.onOneMessageArrived(arriveMessage);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
