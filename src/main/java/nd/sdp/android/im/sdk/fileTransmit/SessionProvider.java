package nd.sdp.android.im.sdk.fileTransmit;

/**
 * SessionProvider of the IM SDK, with the members that its callers use.
 */
public class SessionProvider {
    public static final SessionProvider instance = new SessionProvider();
    public void clear() {}
}
