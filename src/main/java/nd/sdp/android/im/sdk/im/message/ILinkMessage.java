package nd.sdp.android.im.sdk.im.message;

/**
 * ILinkMessage of the IM SDK, with the members that its callers use.
 */
public interface ILinkMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
    default <R0> R0 getDisplayText() { return null; }
    default <R0> R0 getFrom() { return null; }
    default <R0> R0 getPcUrl() { return null; }
    default nd.sdp.android.im.sdk.im.file.IPictureFile getPictureFile() { return null; }
    default <R0> R0 getSummary() { return null; }
    default <R0> R0 getTitle() { return null; }
    default java.lang.String getUrl() { return null; }
}
