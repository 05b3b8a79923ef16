/*
 * Registered as the core's connection-status callback through the service loader annotation. Each
 * status change from the transport layer is translated to the SDK's integer status and handed to
 * the message dispatcher.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.support.annotation.Keep;

import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.constDefine.IMConnectionStatusConst;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.imcore.callback.OnConnectStatusChangedListener;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.imapp.fix.Hack;

/**
 * IM层连接状态监听器
 */
@Service(OnConnectStatusChangedListener.class)
@Keep
public class OnConnectStatusChangedListenerImpl implements OnConnectStatusChangedListener {
    public OnConnectStatusChangedListenerImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onConnectStatusChanged(IMConnectionLayerStatus status) {
        // Translating here means dispatcher listeners get the same constants that
        // getConnectionStatus returns.
        MessageDispatcher.instance.onIMConnectionStatusChanged(IMConnectionStatusConst.translateStatus(status));
    }
}
