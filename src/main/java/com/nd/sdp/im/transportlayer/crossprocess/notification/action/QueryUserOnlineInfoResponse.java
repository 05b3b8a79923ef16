/*
 * Returns an online-info query result: the IMOnlineInfo stored by the constructor is handed to the
 * notification operator in doAction.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.outstream.IMOnlineInfo;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

public class QueryUserOnlineInfoResponse extends BaseNotificationAction {

    private IMOnlineInfo onlineInfo;

    public QueryUserOnlineInfoResponse(IMOnlineInfo onlineInfo){
        this.onlineInfo = onlineInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // The info object is passed by reference with no null check; a RemoteException is
            // printed and the response is dropped.
            mNotificationOperator.onQueryUserOnlineInfoResponse(onlineInfo);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
