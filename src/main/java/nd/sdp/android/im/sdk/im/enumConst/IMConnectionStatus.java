package nd.sdp.android.im.sdk.im.enumConst;

/**
 * IMConnectionStatus of the IM SDK, with the members that its callers use.
 */
public enum IMConnectionStatus {
    imcsConnecting, imcsConnected, imcsDisConnect;
    public static <R0> R0 getStatus(Integer p0) { return null; }
    public static <R0> R0 getStatus(int p0) { return null; }
    public int getValue() {
        return ordinal();
    }
}
