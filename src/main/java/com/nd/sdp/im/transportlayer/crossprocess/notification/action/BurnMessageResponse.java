/*
 * Relays the server's answer to a burn request. The message kept by the base class, a result code
 * and an error text are passed together to onBurnMessageResponse.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseMessageNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 发送message burn的服务器回应
 * 接口方法：onBurnMessageResponse
 */
public class BurnMessageResponse extends BaseMessageNotificationAction {

    private int resultCode;
    private String errorMessage;

    /**
     * resultCode and errorMessage are stored as given and neither is checked, so a null error text
     * reaches the operator unchanged.
     */
    public BurnMessageResponse(BaseSdpMessage sdpMessage, int resultCode, String errorMessage) {
        super(sdpMessage);
        this.resultCode = resultCode;
        this.errorMessage = errorMessage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            mNotificationOperator.onBurnMessageResponse(mMessage, resultCode, errorMessage);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
