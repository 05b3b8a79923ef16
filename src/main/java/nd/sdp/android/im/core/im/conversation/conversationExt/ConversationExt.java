package nd.sdp.android.im.core.im.conversation.conversationExt;

/**
 * ConversationExt of the IM SDK, with the members that its callers use.
 */
public class ConversationExt {
    public <R0> R0 getConversationId() { return null; }
    public java.lang.String getKey() { return null; }
    public <R0> R0 getValue() { return null; }
    public void setConversationIdAndKey(String p0, Object p1) {}
    public void setValue(String p0) {}
}
