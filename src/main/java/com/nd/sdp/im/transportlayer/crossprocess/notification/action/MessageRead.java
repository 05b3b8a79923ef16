/*
 * Forwards a list of conversation read cursors. The list reference stored by the constructor is
 * passed as is to the operator in doAction.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.outstream.ConvReadCursor;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MessageRead extends BaseNotificationAction {

    private List<ConvReadCursor> readCursors;

    public MessageRead(List<ConvReadCursor> readCursors){
        this.readCursors = readCursors;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // An empty or null list is forwarded without checks; a RemoteException is printed and
            // swallowed.
            mNotificationOperator.onMessageRead(readCursors);
        } catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
