// Stand-in for ISearchResult of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.message.search;

/**
 * ISearchResult of the IM SDK, with the members that its callers use.
 */
public interface ISearchResult {
    default int getOffset() { return 0; }
    default java.util.List<nd.sdp.android.im.sdk.im.message.search.ISearchedMessage> getSearchedMessageList() { return null; }
}
