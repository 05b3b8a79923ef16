package nd.sdp.android.im.sdk.im.enumConst;

/**
 * IMConnectionStatus of the IM SDK: the IM connection state, by the value the core SDK's connect service
 * gives (that of the transport layer's IMConnectionLayerStatus: 0 disconnected, 1 connecting, 2 connected).
 */
public enum IMConnectionStatus {
    imcsDisConnect(0), imcsConnecting(1), imcsConnected(2);

    private final int mValue;

    IMConnectionStatus(int value) {
        mValue = value;
    }

    public static IMConnectionStatus getStatus(int value) {
        for (IMConnectionStatus status : values()) {
            if (status.mValue == value) {
                return status;
            }
        }
        return imcsDisConnect;
    }

    public int getValue() {
        return mValue;
    }
}
