/*
 * Forwards a batch of partner read cursors across the process boundary. The constructor stores the
 * list, and doAction hands it unchanged to the inherited notification operator.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.outstream.ConvReadCursor;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class GetPartnerReadCursorBatchResponse extends BaseNotificationAction {

    /**
     * Only the reference is stored, not a copy, so later changes the caller makes to this list are
     * what the operator receives.
     */
    private List<ConvReadCursor> readCursors;

    public GetPartnerReadCursorBatchResponse(List<ConvReadCursor> readCursors) {
        this.readCursors = readCursors;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // A RemoteException is only printed, so the notification is dropped and doAction
            // returns normally.
            mNotificationOperator.onGetPartnerReadCursorBatchResponse(readCursors);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
