// Stand-in for HistoryMsg of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.search.history;

/**
 * HistoryMsg of the IM SDK, with the members that its callers use.
 */
public class HistoryMsg {
    public <R0> R0 getContent() { return null; }
    public <R0> R0 getConvMsgId() { return null; }
    public long getMsgId() { return 0; }
    public <R0> R0 getSender() { return null; }
}
