package nd.sdp.android.im.sdk.fileTransmit;

/**
 * ISession of the IM SDK, with the members that its callers use.
 */
public interface ISession {
    default String getPath() { return null; }
    default String getSession() { return null; }
}
