package nd.sdp.android.im.sdk.im.message;

/**
 * MessageVideoInfo of the IM SDK, with the members that its callers use.
 */
public class MessageVideoInfo {
    public java.lang.Object duration;
    public java.lang.Object height;
    public CharSequence md5;
    public CharSequence mime;
    public CharSequence path;
    public java.lang.Object size;
    public java.lang.Object width;
}
