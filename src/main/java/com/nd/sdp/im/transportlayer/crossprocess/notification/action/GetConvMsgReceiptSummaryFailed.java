/*
 * Signals that fetching receipt summaries failed by calling onGetConvMsgReceiptSummaryFailed with
 * no arguments.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取会话消息回执摘要失败
 * 接口方法：onGetConvMsgReceiptSummaryFailed
 */

public class GetConvMsgReceiptSummaryFailed extends BaseNotificationAction {

    public GetConvMsgReceiptSummaryFailed() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // No conversation id or error code is held, so this call alone does not identify which
            // request failed.
            mNotificationOperator.onGetConvMsgReceiptSummaryFailed();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
