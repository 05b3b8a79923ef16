/*
 * Reports a message flag update result. The message goes to the superclass constructor, the flag
 * value and reason are kept here, and doAction sends all three to the operator.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseMessageNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

public class UpdateMessageFlagResponse  extends BaseMessageNotificationAction {

    /**
     * The raw int is stored as the caller gave it; no range is checked before it is forwarded.
     */
    private int flagValue;
    private String reason;

    public UpdateMessageFlagResponse(BaseSdpMessage message, int flagValue, String reason) {
        super(message);
        this.flagValue = flagValue;
        this.reason = reason;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            mNotificationOperator.onUpdateMessageFlagResponse(mMessage, flagValue, reason);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
