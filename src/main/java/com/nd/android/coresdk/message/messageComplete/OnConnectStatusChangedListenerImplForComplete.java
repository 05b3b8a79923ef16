/*
 * Keeps the last status seen between callbacks so that processor teardown happens once per
 * connected session. Every drop is still reported to MessageCompleteManager.
 */
package com.nd.android.coresdk.message.messageComplete;

import android.support.annotation.Keep;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.message.consumer.MessageProcessorFactory;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.imcore.callback.OnConnectStatusChangedListener;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

/**
 * Tracks the connection status; when a connected session drops, the message processors are destroyed.
 */
@Keep
@Service(OnConnectStatusChangedListener.class)
public class OnConnectStatusChangedListenerImplForComplete implements OnConnectStatusChangedListener {
    /**
     * Starts null and is updated only by Connected or Disconnected; any other status leaves it
     * unchanged.
     */
    private IMConnectionLayerStatus mStatus;

    @Override
    public void onConnectStatusChanged(IMConnectionLayerStatus imConnectionLayerStatus) {
        if (imConnectionLayerStatus == IMConnectionLayerStatus.Disconnected) {
            MessageCompleteManager.INSTANCE.onDisconnect();
            // Only a Connected-to-Disconnected transition destroys the processors. Repeated
            // Disconnected events, or a drop before any connection, skip this step.
            if (mStatus == IMConnectionLayerStatus.Connected) {
                MessageProcessorFactory.getInstance().destroy();
                // Drops the destroyed factory from the Instance registry after destroy has run on
                // it.
                Instance.remove(MessageProcessorFactory.class);
            }
            mStatus = imConnectionLayerStatus;
        } else if (imConnectionLayerStatus == IMConnectionLayerStatus.Connected) {
            mStatus = imConnectionLayerStatus;
        }
    }
}
