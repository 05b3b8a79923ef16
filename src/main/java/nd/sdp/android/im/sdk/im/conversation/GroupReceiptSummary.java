package nd.sdp.android.im.sdk.im.conversation;

/**
 * GroupReceiptSummary of the IM SDK, with the members that its callers use.
 */
public class GroupReceiptSummary {
    public java.lang.Object msgId;
    public java.lang.Object unreadCount;
}
