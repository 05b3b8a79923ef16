/*
 * Signals that a batch request for the other side's read cursors failed by calling
 * onGetPartnerReadCursorBatchFailed with no arguments.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 批量获取对方已读游标失败通知
 * 接口方法：onGetPartnerReadCursorBatchFailed
 */
public class GetPartnerReadCursorBatchFailed extends BaseNotificationAction {

    public GetPartnerReadCursorBatchFailed(){
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // The action holds no state, so every instance sends the same empty notice. A
            // RemoteException is printed, not rethrown.
            mNotificationOperator.onGetPartnerReadCursorBatchFailed();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
