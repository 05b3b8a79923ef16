package nd.sdp.android.im.sdk.im.message;

/**
 * MessageAudioInfo of the IM SDK, with the members that its callers use.
 */
public class MessageAudioInfo {
    public java.lang.Object dentryId;
    public java.lang.Object duration;
    public String md5;
    public String mime;
    public java.lang.Object name;
    public String path;
    public java.lang.Object size;
}
