// Stand-in for IMessageSearchBuilder of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.message.search;

/**
 * IMessageSearchBuilder of the IM SDK, with the members that its callers use.
 */
public interface IMessageSearchBuilder {
    default IMessageSearchBuilder filter(nd.sdp.android.im.core.im.search.filter.IMessageSearchFilter p0) { return this; }
    default IMessageSearchBuilder fromServer() { return this; }
    default IMessageSearchBuilder inConversation(String p0) { return this; }
    default IMessageSearchBuilder offset(int p0) { return this; }
    default IMessageSearchBuilder limit(int p0) { return this; }
    default IMessageSearchBuilder offset(long p0) { return this; }
    default rx.Observable<ISearchResult> search(String p0) { return rx.Observable.empty(); }
}
