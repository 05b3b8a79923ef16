package nd.sdp.android.im.core.im.conversation.conversationExt;

/**
 * ConversationExt_NoDisturb of the IM SDK, with the members that its callers use.
 */
public class ConversationExt_NoDisturb extends nd.sdp.android.im.core.im.conversation.conversationExt.AbstractConversationExt implements nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb {
    public ConversationExt_NoDisturb() {
        mKey = "NO_DISTURB";
    }

    public void initData(String p0, int p1, long p2) {}
    public void setConversationId(String p0) {}
}
