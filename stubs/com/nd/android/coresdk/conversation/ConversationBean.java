// Stand-in for ConversationBean of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.conversation;

/**
 * ConversationBean of the IM SDK, with the members that its callers use.
 */
public class ConversationBean implements com.nd.android.coresdk.conversation.interfaces.IIMConversation {
    public rx.Observable asObservable() { return null; }
    public <R0> R0 getContactId() { return null; }
    public int getContactType() { return 0; }
    public <R0> R0 getConversationId() { return null; }
    public int getEntityGroupValue() { return 0; }
    public <R0> R0 getLastMsgId() { return null; }
    public long getLastMsgTime() { return 0; }
    public <R0> R0 getLocalConversationId() { return null; }
    public <R0> R0 getReadCursor() { return null; }
    public void setContactType(int p0) {}
    public void setConversationId(String p0) {}
    public void setLastMsgTime(int p0) {}
    public void setLastMsgTime(long p0) {}
    public void setReadCursor(long p0) {}
    public void setUnreadCount(int p0) {}
}
