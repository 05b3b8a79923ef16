package nd.sdp.android.im.sdk.im.message;

/**
 * MessagePictureInfo of the IM SDK, with the members that its callers use.
 */
public class MessagePictureInfo {
    public java.lang.Object dentryId;
    public java.lang.Object height;
    public CharSequence md5;
    public CharSequence mime;
    public java.lang.Object name;
    public CharSequence path;
    public java.lang.Object size;
    public java.lang.Object width;
}
