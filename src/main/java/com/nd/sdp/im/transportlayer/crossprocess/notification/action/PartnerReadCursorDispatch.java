/*
 * Forwards a single partner read cursor, unlike the batch response, which carries a list. The
 * cursor is stored at construction and passed on in doAction.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.outstream.ConvReadCursor;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

public class PartnerReadCursorDispatch extends BaseNotificationAction {

    private ConvReadCursor readCursor;

    public PartnerReadCursorDispatch(ConvReadCursor readCursor) {
        this.readCursor = readCursor;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // A RemoteException is printed and swallowed, so this cursor update is lost.
            mNotificationOperator.onPartnerReadCursorDispatch(readCursor);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
