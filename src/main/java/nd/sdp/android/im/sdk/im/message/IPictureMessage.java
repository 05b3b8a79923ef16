package nd.sdp.android.im.sdk.im.message;

/**
 * IPictureMessage of the IM SDK, with the members that its callers use.
 */
public interface IPictureMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
    default long getMsgId() { return 0; }
    default nd.sdp.android.im.sdk.im.file.IPictureFile getOriPicture() { return null; }
}
