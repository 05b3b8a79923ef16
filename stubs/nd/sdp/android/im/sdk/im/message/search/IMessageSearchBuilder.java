// Stand-in for IMessageSearchBuilder of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.message.search;

/**
 * IMessageSearchBuilder of the IM SDK, with the members that its callers use.
 */
public interface IMessageSearchBuilder {
    default <R0> R0 filter(nd.sdp.android.im.core.im.search.filter.IMessageSearchFilter p0) { return null; }
    default <R0> R0 fromServer() { return null; }
    default <R0> R0 inConversation(String p0) { return null; }
    default <R0> R0 offset(int p0) { return null; }
    default <R0> R0 offset(long p0) { return null; }
    default <R0> R0 search(String p0) { return null; }
}
