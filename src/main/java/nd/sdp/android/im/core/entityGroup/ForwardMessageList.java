package nd.sdp.android.im.core.entityGroup;

/**
 * ForwardMessageList of the IM SDK, with the members that its callers use.
 */
public class ForwardMessageList {
    public java.util.List<nd.sdp.android.im.sdk.im.message.ForwardMessage> messages;
}
