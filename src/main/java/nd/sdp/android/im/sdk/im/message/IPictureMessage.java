package nd.sdp.android.im.sdk.im.message;

/**
 * A picture message.
 */
public interface IPictureMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
    /** The picture as it was sent (url: its dentry id; local path when it is on the device). */
    nd.sdp.android.im.sdk.im.file.IPictureFile getOriPicture();
}
