package nd.sdp.android.im.sdk.im.message;

/**
 * ISmileyMessage of the IM SDK, with the members that its callers use.
 */
public interface ISmileyMessage {
    default <R0> R0 getOriginalMime() { return null; }
    default <R0> R0 getOriginalSrc() { return null; }
    default <R0> R0 getSummary() { return null; }
    default <R0> R0 getThumbHeight() { return null; }
    default <R0> R0 getThumbMime() { return null; }
    default <R0> R0 getThumbSrc() { return null; }
    default <R0> R0 getThumbWidth() { return null; }
    default boolean isForwardable() { return false; }
}
