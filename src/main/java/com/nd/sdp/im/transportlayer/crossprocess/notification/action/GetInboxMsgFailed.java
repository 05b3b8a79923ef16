/*
 * Reports a failed inbox fetch by passing a cursor and an error code to onGetInboxMsgFailed.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取收件箱消息失败回调
 * 接口方法：onGetInboxMsgFailed
 */
public class GetInboxMsgFailed extends BaseNotificationAction {

    private long cursor;
    private int errorCode;

    /**
     * The cursor comes first here and in the remote call. Both values are stored unchanged, with
     * no range check.
     */
    public GetInboxMsgFailed(long cursor, int errorCode) {
        this.cursor = cursor;
        this.errorCode = errorCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            mNotificationOperator.onGetInboxMsgFailed(cursor, errorCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
