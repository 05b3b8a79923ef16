// Stand-in for ForwardMessageItem of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.forward;

/**
 * ForwardMessageItem of the IM SDK, with the members that its callers use.
 */
public class ForwardMessageItem {
    public ForwardMessageItem() { }
    public ForwardMessageItem(com.nd.android.coresdk.message.forward.ForwardMessageBean p0) { }
    public java.lang.String getCustomType() { return null; }
    public com.nd.android.coresdk.message.interfaces.IMessage getMessage() { return null; }
    public void setContent(String p0) {}
    public void setConversationId(String p0) {}
    public void setCustomType(String p0) {}
    public void setMessage(com.nd.android.coresdk.message.impl.IMMessage p0) {}
    public void setMessage(java.lang.Object p0) {}
    public void setMsgId(long p0) {}
    public void setSender(String p0) {}
    public void setTime(long p0) {}
}
