package com.nd.android.coresdk.message.messageComplete;

/**
 * InboxItem of the IM SDK, with the members that its callers use.
 */
public class InboxItem {
    public long getInboxId() { return 0; }
    public <R0> R0 getMsgTime() { return null; }
    public void setInboxId(long p0) {}
    public void setMsgTime(long p0) {}
    public void setTag(String p0) {}
}
