// Stand-in for SearchHistoryMsgResult of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.search.history;

/**
 * SearchHistoryMsgResult of the IM SDK, with the members that its callers use.
 */
public class SearchHistoryMsgResult implements com.nd.android.coresdk.message.search.history.IHistoryMsgResult {
}
