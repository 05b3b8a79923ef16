package nd.sdp.android.im.core.im.conversation;

/**
 * ConversationExtDBOperator of the IM SDK, with the members that its callers use.
 */
public class ConversationExtDBOperator implements com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable {
    public void delete(nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt p0) {}
    public void deleteList(java.util.ArrayList p0) {}
    public <R0> R0 getAllConversationExtInfo() { return null; }
    public <R0> R0 getExtraInfo(String p0) { return null; }
    public void saveOrUpdate(nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt p0) {}
}
