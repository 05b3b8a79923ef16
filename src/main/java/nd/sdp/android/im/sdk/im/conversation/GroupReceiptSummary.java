package nd.sdp.android.im.sdk.im.conversation;

/**
 * GroupReceiptSummary of the IM SDK, with the members that its callers use.
 */
public class GroupReceiptSummary {
    public long msgId;
    public int unreadCount;
}
