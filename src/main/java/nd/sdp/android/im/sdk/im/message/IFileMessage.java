package nd.sdp.android.im.sdk.im.message;

/**
 * IFileMessage of the IM SDK, with the members that its callers use.
 */
public interface IFileMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
    default void addExtValue(String p0, String p1, boolean p2) {}
    default com.nd.android.coresdk.message.file.interfaces.IFile getFile() { return null; }
}
