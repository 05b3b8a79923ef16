/*
 * Pushes delivery receipts for a conversation. The conversation id and a list of receipt summaries
 * are fixed at construction and passed to onConvMsgDeliveredDispatch.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.outstream.ReceiptSummary;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * onConvMsgDeliveredDispatch: 消息已送达回调
 */

public class ConvMsgDeliveredDispatch extends BaseNotificationAction{

    private final String conversationId;
    private final List<ReceiptSummary> receipts;

    /**
     * Both fields are final, so an instance always sends the same id and the same list reference.
     * The list's contents are not copied and may still change.
     */
    public ConvMsgDeliveredDispatch(String conversationId, List<ReceiptSummary> receipts){
        this.conversationId = conversationId;
        this.receipts = receipts;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            mNotificationOperator.onConvMsgDeliveredDispatch(conversationId, receipts);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
