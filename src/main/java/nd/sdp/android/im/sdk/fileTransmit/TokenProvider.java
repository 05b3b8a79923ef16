package nd.sdp.android.im.sdk.fileTransmit;

/**
 * TokenProvider of the IM SDK, with the members that its callers use.
 */
public class TokenProvider {
    public static final TokenProvider INSTANCE = new TokenProvider();
    public rx.Observable getTokenByConversationId(String p0, Object p1, com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType p2) { return null; }
    public rx.Observable getTokenByConversationId(String p0, String p1, com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType p2) { return null; }
    public <R0> R0 getTokenSync(String p0, Object p1, com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType p2) { return null; }
}
