package nd.sdp.android.im.sdk.im.message;

/**
 * ForwardMessage of the IM SDK, with the members that its callers use.
 */
public class ForwardMessage {
    public ForwardMessage() { }
    public ForwardMessage(com.nd.android.coresdk.message.forward.ForwardMessageItem p0) { }
    public <R0> R0 getContent() { return null; }
    public <R0> R0 getConversationId() { return null; }
    public java.lang.String getCustomType() { return null; }
    private nd.sdp.android.im.sdk.im.message.ISDPMessage message;
    public nd.sdp.android.im.sdk.im.message.ISDPMessage getMessage() { return message; }
    public long getMsgId() { return 0; }
    public <R0> R0 getSender() { return null; }
    public long getTime() { return 0; }
    public void setConversationId(String p0) {}
    public void setCustomType(String p0) {}
    public void setMessage(nd.sdp.android.im.sdk.im.message.ISDPMessage p0) { message = p0; }
    public void setMsgId(int p0) {}
    public void setSender(String p0) {}
    public void setTime(int p0) {}
}
