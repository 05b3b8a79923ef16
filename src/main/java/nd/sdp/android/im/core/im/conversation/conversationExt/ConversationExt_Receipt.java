package nd.sdp.android.im.core.im.conversation.conversationExt;

/**
 * ConversationExt_Receipt of the IM SDK, with the members that its callers use.
 */
public class ConversationExt_Receipt extends nd.sdp.android.im.core.im.conversation.conversationExt.AbstractConversationExt implements nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt {
    public ConversationExt_Receipt() {
        mKey = "RECEIPT";
    }

}
