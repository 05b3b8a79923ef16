package nd.sdp.android.im.sdk.im.message;

/**
 * IRichMessage of the IM SDK, with the members that its callers use.
 */
public interface IRichMessage {
    default <R0> R0 getDisplayContent() { return null; }
    default <R0> R0 getRawMessage() { return null; }
}
