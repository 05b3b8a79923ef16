package nd.sdp.android.im.sdk.im.message;

/**
 * MessageAudioInfo of the IM SDK, with the members that its callers use.
 */
public class MessageAudioInfo {
    public java.lang.Object dentryId;
    public java.lang.Object duration;
    public CharSequence md5;
    public CharSequence mime;
    public java.lang.Object name;
    public CharSequence path;
    public java.lang.Object size;
}
