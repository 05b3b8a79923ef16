package nd.sdp.android.im.sdk.im.message;

/**
 * ISystemMessage of the IM SDK, with the members that its callers use.
 */
public interface ISystemMessage {
    default void addExtValue(String p0, String p1, boolean p2) {}
    default <R0> R0 getExtraValue(String p0) { return null; }
    default <R0> R0 getGid() { return null; }
    default <R0> R0 getRawMessage() { return null; }
    default <R0> R0 getSystemNotify() { return null; }
}
