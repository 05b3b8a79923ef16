package com.nd.android.coresdk.message.constDefine;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

/**
 * IMConnectionStatusConst of the core SDK: the connection states the SDK hands its observers
 * (read back by {@code IMConnectionStatus.getStatus}).
 */
public class IMConnectionStatusConst {
    public static final int DISCONNECT = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    public static int translateStatus(IMConnectionLayerStatus status) {
        if (status == IMConnectionLayerStatus.Connected) {
            return CONNECTED;
        }
        if (status == IMConnectionLayerStatus.Connecting) {
            return CONNECTING;
        }
        return DISCONNECT;
    }
}
