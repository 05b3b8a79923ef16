package nd.sdp.android.im.sdk.im.conversation;

/**
 * IMessageBurner of the IM SDK, with the members that its callers use.
 */
public interface IMessageBurner {
    default <R0> R0 getRemainTime(String p0) { return null; }
    default <R0> R0 getRemainTimeObservable(String p0) { return null; }
    default boolean isBurning(String p0) { return false; }
    default void startTiming(String p0) {}
    default void stopTiming(String p0) {}
}
