package nd.sdp.android.im.sdk.im.enumConst;

/**
 * ControlType of the IM SDK, with the members that its callers use.
 */
public enum ControlType {
    SHAKING, TYPING;
    public int getValue() {
        return ordinal();
    }
}
