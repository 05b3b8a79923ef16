/*
 * Reports a recall result. The message is passed to the superclass constructor and the recall info
 * string is kept here; doAction sends both to the operator.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseMessageNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

public class RecallMessageResponse extends BaseMessageNotificationAction {

    private String recallInfo;

    public RecallMessageResponse(BaseSdpMessage message, String recallInfo) {
        super(message);
        this.recallInfo = recallInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // recallInfo is forwarded as is, even when null, and a RemoteException is only
            // printed.
            mNotificationOperator.onRecallMessageResponse(mMessage, recallInfo);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
