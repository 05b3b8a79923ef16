package nd.sdp.android.im.sdk.im.enumConst;

/**
 * MessageStatus of the IM SDK, with the members that its callers use.
 */
public enum MessageStatus {
    RECEIVED, SEND_FAIL, SEND_FORBIDDEN, SEND_SENDING, SEND_SUCCESS, SEND_NO_MEMBER;
    public static int getType(int p0) { return 0; }
    public int getValue() {
        return ordinal();
    }
}
