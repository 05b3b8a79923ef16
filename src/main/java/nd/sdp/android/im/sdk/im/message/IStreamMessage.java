package nd.sdp.android.im.sdk.im.message;

/**
 * IStreamMessage of the IM SDK, with the members that its callers use.
 */
public interface IStreamMessage {
    default <R0> R0 getFileName() { return null; }
    default int getType() { return 0; }
}
