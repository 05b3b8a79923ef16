package nd.sdp.android.im.core.im.conversation.conversationExt;

/**
 * ConversationExt_Name of the IM SDK, with the members that its callers use.
 */
public class ConversationExt_Name extends nd.sdp.android.im.core.im.conversation.conversationExt.AbstractConversationExt implements nd.sdp.android.im.sdk.im.conversation.IConversationExt_Name {
    public ConversationExt_Name() {
        mKey = "NAME";
    }

}
