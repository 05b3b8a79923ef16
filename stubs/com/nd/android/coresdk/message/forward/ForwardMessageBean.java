// Stand-in for ForwardMessageBean of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.forward;

/**
 * ForwardMessageBean of the IM SDK, with the members that its callers use.
 */
public class ForwardMessageBean {
    public <R0> R0 getContent() { return null; }
    public <R0> R0 getConversationId() { return null; }
    public java.lang.String getCustomType() { return null; }
    public long getMsgId() { return 0; }
    public <R0> R0 getSender() { return null; }
    public long getTime() { return 0; }
    public void setContent(Object p0) {}
    public void setConversationId(Object p0) {}
    public void setCustomType(Object p0) {}
    public void setMsgId(long p0) {}
    public void setSender(Object p0) {}
    public void setTime(long p0) {}
}
