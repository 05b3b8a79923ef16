// Stand-in for IMessageSearchFilter of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.im.search.filter;

/**
 * IMessageSearchFilter of the IM SDK, with the members that its callers use.
 */
public interface IMessageSearchFilter {
    default boolean isValid(nd.sdp.android.im.sdk.im.message.search.ISearchedMessage message) { return false; }
}
