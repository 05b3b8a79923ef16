/*
 * Delivers a list of login detail items. The list given to the constructor is forwarded by
 * doAction to the operator's onQuerySelfLoginDetail.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.outstream.LoginDetailItem;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class QuerySelfLoginDetailNotify extends BaseNotificationAction {

    private List<LoginDetailItem> loginDetails;

    public QuerySelfLoginDetailNotify(List<LoginDetailItem> loginDetails){
        this.loginDetails = loginDetails;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        try {
            // Null or empty lists pass through unchecked, and a RemoteException only prints its
            // stack trace.
            mNotificationOperator.onQuerySelfLoginDetail(loginDetails);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
