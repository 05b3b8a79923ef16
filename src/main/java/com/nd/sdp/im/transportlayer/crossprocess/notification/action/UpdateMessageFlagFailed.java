/*
 * Signals a failed message flag update. The message is passed to the superclass constructor, and
 * doAction forwards the inherited mMessage to onUpdateMessageFlagFailed.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseMessageNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

public class UpdateMessageFlagFailed extends BaseMessageNotificationAction {

    public UpdateMessageFlagFailed(BaseSdpMessage message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // Only the message is sent, with no flag value or reason; a RemoteException is just
            // printed.
            mNotificationOperator.onUpdateMessageFlagFailed(mMessage);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
