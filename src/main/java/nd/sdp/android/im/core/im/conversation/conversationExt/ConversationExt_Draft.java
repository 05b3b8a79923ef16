package nd.sdp.android.im.core.im.conversation.conversationExt;

/**
 * ConversationExt_Draft of the IM SDK, with the members that its callers use.
 */
public class ConversationExt_Draft extends nd.sdp.android.im.core.im.conversation.conversationExt.AbstractConversationExt implements nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft {
    public int getDraftTime() { return 0; }
    public void initData(String p0, long p1) {}
    public void setConversationId(String p0) {}
}
