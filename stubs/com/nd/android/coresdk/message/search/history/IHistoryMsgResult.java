// Stand-in for IHistoryMsgResult of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.search.history;

/**
 * IHistoryMsgResult of the IM SDK, with the members that its callers use.
 */
public interface IHistoryMsgResult {
    default <R0> R0 getHistoryMsgs() { return null; }
}
