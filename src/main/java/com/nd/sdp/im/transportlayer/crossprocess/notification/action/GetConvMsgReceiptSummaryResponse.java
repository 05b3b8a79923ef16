/*
 * Carries the receipt summaries fetched for one conversation and hands the conversation id and the
 * summary list to onGetConvMsgReceiptSummaryResponse.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.outstream.ReceiptSummary;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 会话消息已发送/已读的用户标记
 * 接口方法：onGetConvMsgReceiptSummaryResponse
 */

public class GetConvMsgReceiptSummaryResponse extends BaseNotificationAction{
    private String conversationId;
    private List<ReceiptSummary> receipts;
    /**
     * Unlike in ConvMsgDeliveredDispatch, these fields are not final, but nothing in this class
     * reassigns them after construction. The list is stored by reference.
     */
    public GetConvMsgReceiptSummaryResponse(String conversationId, List<ReceiptSummary> receipts){
        this.conversationId = conversationId;
        this.receipts = receipts;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            mNotificationOperator.onGetConvMsgReceiptSummaryResponse(conversationId, receipts);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
