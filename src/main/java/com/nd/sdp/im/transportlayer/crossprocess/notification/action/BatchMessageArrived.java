/*
 * Holds a batch of arrived messages together with a cursor and a count. When doAction runs, it
 * passes all three unchanged to the notification operator's onBatchMessageArrived.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.outstream.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 批量消息到达通知
 * 接口方法：onBatchMessageArrived
 */
public class BatchMessageArrived extends BaseNotificationAction {
    private List<SDPArriveMessage> messages;

    private long cursor;

    private int count;

    /**
     * The list reference is stored without copying and without null checks. Any later change the
     * caller makes to that list is what doAction passes on.
     */
    public BatchMessageArrived(List<SDPArriveMessage> messages, long cursor, int count) {
        super();
        this.messages = messages;
        this.cursor = cursor;
        this.count = count;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            mNotificationOperator.onBatchMessageArrived(messages, cursor, count);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
