/*
 * Handles the server kicking this client off. doAction clears stored login data, records a normal
 * shutdown flag, stops the IM transport and only then tells the notification operator.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification.action;

import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.CoreSharePrefUtils;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotificationAction;
import com.nd.sdp.imapp.fix.Hack;

public class KickOffByServer extends BaseNotificationAction {

    public KickOffByServer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doAction() {
        mLoginInfoProvider.clearData();
        // The flag is saved as true before stopIM runs, so the stop is recorded as a normal
        // shutdown.
        CoreSharePrefUtils.getInstance(TransportLayerFactory.getInstance().getAppContext()).saveNormalShutdown(true);
        TransportLayerFactory.getInstance().getTransportManager().stopIM();
        try {
            mNotificationOperator.onKickOffByServer();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }
}
