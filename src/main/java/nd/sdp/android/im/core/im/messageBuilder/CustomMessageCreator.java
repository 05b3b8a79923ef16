package nd.sdp.android.im.core.im.messageBuilder;

/**
 * CustomMessageCreator of the IM SDK, with the members that its callers use.
 */
public class CustomMessageCreator implements nd.sdp.android.im.sdk.im.message.IMessageCreator {
    public CustomMessageCreator() { }
    public CustomMessageCreator(String p0, String p1) { }
    public CustomMessageCreator(com.nd.android.coresdk.message.body.interfaces.IMessageBody p0) { }
}
