// Stand-in for ISearchResult of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.message.search;

/**
 * ISearchResult of the IM SDK: one page of the messages that a search found.
 */
public interface ISearchResult {
    /** The server's cursor for the next page; 0: none. */
    int getOffset();

    java.util.List<nd.sdp.android.im.sdk.im.message.search.ISearchedMessage> getSearchedMessageList();
}
