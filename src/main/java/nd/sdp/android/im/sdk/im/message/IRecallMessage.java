package nd.sdp.android.im.sdk.im.message;

/**
 * IRecallMessage of the IM SDK, with the members that its callers use.
 */
public interface IRecallMessage {
    default int getRecallFlag() { return 0; }
    default void setRecallFlag(int p0) {}
}
