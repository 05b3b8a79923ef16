/*
 * Starts, stops and reports the state of the IM connection by delegating to the IMCore connect
 * service while keeping the SDK's own uid, message dispatcher and instance registry in step.
 * startIM needs a signed-in user with a positive uid, records that uid before starting the core,
 * then sets up agent users on a background scheduler. stopIM clears local state first and stops
 * the core last.
 */
package com.nd.android.coresdk.service;

import android.util.Log;

import com.nd.android.coresdk.agent.AgentUserManager;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.constDefine.IMConnectionStatusConst;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import rx.Observable;
import rx.Subscriber;

public class ConnectServiceImpl implements ConnectService {
    public ConnectServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void startIM() {
        Log.d("ConnectServiceImpl","startIM: ");
        CurrentUser cUser = UCManager.getInstance().getCurrentUser();
        // A missing user or a uid of zero or below makes startIM do nothing, so the core is never
        // started without an identified user.
        if (cUser != null && cUser.getUser() != null && cUser.getUser().getUid() > 0) {
            IMSDKGlobalVariable.setUid(cUser.getUser().getUid());
            IMCore.instance.getConnectService().startIM();
            Log.d("IMCoreComponent", "startIM");

            // Agent user setup is subscribed on the shared background scheduler, so startIM
            // returns without waiting for it to finish.
            RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    AgentUserManager.initAgentUser();
                    subscriber.onCompleted();
                }
            }).subscribeOn(ImComExecutor.getInstance().getBackScheduler()));
        }
    }

    @Override
    public void stopIM() {
        Log.d("ConnectServiceImpl","stopIM: ");
        // Dispatcher, instance registry and the global uid are all reset before the core
        // connection is stopped.
        MessageDispatcher.instance.clear();
        TransportLogUtils.UploadLogW("trans", "stopIM:true");
        Instance.clear();
        IMSDKGlobalVariable.setUid(0);
        IMCore.instance.getConnectService().stopIM();
    }

    @Override
    public int getConnectionStatus() {
        // The core's connection-layer status is mapped to the SDK's integer constants, the same
        // mapping the status listener uses for change events.
        return IMConnectionStatusConst.translateStatus(
                IMCore.instance.getConnectService().getConnectionStatus());
    }
}
