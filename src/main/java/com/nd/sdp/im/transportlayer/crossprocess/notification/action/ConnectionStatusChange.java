/*
 * Wraps a new connection status integer and hands it to onConnectionStatusChanged when doAction
 * runs.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 连接状态变化通知
 * 接口方法：onConnectionStatusChanged
 */
public class ConnectionStatusChange extends BaseNotificationAction {

    private int status;

    public ConnectionStatusChange(int status) {
        this.status = status;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // The status is passed as a raw int. This class gives it no meaning or range, so any
            // int value is forwarded.
            mNotificationOperator.onConnectionStatusChanged(status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
