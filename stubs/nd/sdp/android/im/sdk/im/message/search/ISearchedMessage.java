// Stand-in for ISearchedMessage of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.message.search;

/**
 * ISearchedMessage of the IM SDK, with the members that its callers use.
 */
public interface ISearchedMessage {
    default String getChatterUri() { return null; }
    default String getConversationId() { return null; }
    default nd.sdp.android.im.sdk.im.enumConst.EntityGroupType getEntityGroupType() { return null; }
    default boolean isFromServer() { return false; }
    default void setChatterUri(String p0) {}
    default void setEntityGroupType(nd.sdp.android.im.sdk.im.enumConst.EntityGroupType p0) {}
}
