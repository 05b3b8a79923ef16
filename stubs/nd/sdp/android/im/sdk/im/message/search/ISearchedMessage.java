// Stand-in for ISearchedMessage of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.message.search;

/**
 * ISearchedMessage of the IM SDK: a message that a search found, with the chatter of its conversation.
 */
public interface ISearchedMessage {
    String getChatterUri();
    String getConversationId();
    nd.sdp.android.im.sdk.im.enumConst.EntityGroupType getEntityGroupType();
    /** The message found. */
    nd.sdp.android.im.sdk.im.message.ISDPMessage getMessage();
    boolean isFromServer();
    void setChatterUri(String chatterUri);
    void setEntityGroupType(nd.sdp.android.im.sdk.im.enumConst.EntityGroupType entityGroupType);
}
