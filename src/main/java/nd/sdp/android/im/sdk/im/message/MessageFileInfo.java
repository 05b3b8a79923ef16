package nd.sdp.android.im.sdk.im.message;

/**
 * MessageFileInfo of the IM SDK, with the members that its callers use.
 */
public class MessageFileInfo {
    public java.lang.Object dentryId;
    public CharSequence md5;
    public CharSequence mime;
    public java.lang.Object name;
    public CharSequence path;
    public java.lang.Object size;
}
