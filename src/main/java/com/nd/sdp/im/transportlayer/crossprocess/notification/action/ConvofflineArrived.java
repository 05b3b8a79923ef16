/*
 * Reports offline arrivals across subscribed conversations. A list of subscribed-conversation
 * entries and a cursor are passed to onBigConvOfflineArrived when doAction runs.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.outstream.SDPSubscribedConv;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 会话离线消息到达通知
 * 接口方法：onBigConvOfflineArrived
 */

public class ConvofflineArrived extends BaseNotificationAction {

    private final List<SDPSubscribedConv> subscribedConvs;
    private long cursor;

    /**
     * The list field is final, but only its reference is fixed. The cursor is a plain long stored
     * as given, with no check on its value.
     */
    public ConvofflineArrived(List<SDPSubscribedConv> subscribedConvs, long cursor) {
        this.subscribedConvs = subscribedConvs;
        this.cursor = cursor;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            mNotificationOperator.onBigConvOfflineArrived(subscribedConvs, cursor);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
