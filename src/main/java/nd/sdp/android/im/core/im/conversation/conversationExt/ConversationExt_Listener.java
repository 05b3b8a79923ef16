package nd.sdp.android.im.core.im.conversation.conversationExt;

/**
 * ConversationExt_Listener of the IM SDK, with the members that its callers use.
 */
public class ConversationExt_Listener extends nd.sdp.android.im.core.im.conversation.conversationExt.AbstractConversationExt implements nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener {
    public ConversationExt_Listener() {
        mKey = "LISTENER";
    }

    public void setListener() {}
}
