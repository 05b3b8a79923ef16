/*
 * Signals that recalling a message failed. The message goes to the BaseMessageNotificationAction
 * constructor, and doAction reads it back through the inherited mMessage field.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseMessageNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

public class RecallMessageFailed extends BaseMessageNotificationAction {

    public RecallMessageFailed(BaseSdpMessage message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // A RemoteException is printed and swallowed, so the failure report is lost.
            mNotificationOperator.onRecallMessageFailed(mMessage);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
