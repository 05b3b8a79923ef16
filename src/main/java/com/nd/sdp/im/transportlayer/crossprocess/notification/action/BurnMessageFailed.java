/*
 * Reports a failed burn of one message by passing the message held by the base class to
 * onBurnMessageFailed.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseMessageNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息焚毁失败的回调
 * 接口方法：onBurnMessageFailed
 */
public class BurnMessageFailed extends BaseMessageNotificationAction {

    public BurnMessageFailed(BaseSdpMessage sdpMessage) {
        super(sdpMessage);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        // A RemoteException from the cross-process call is only printed. doAction returns normally
        // and the notice is not retried.
        try {
            mNotificationOperator.onBurnMessageFailed(mMessage);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
