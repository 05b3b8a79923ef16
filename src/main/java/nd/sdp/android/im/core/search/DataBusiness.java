package nd.sdp.android.im.core.search;

/**
 * DataBusiness of the IM SDK, with the members that its callers use.
 */
public interface DataBusiness extends com.nd.android.coresdk.business.IBusiness {
    default java.util.List<nd.sdp.android.im.sdk.im.conversation.IConversation> findConversations(com.nd.sdp.im.common.utils.db.sqlBuilder.interfaces.select.ISelectBuilder builder) { return null; }
    default java.util.List<nd.sdp.android.im.sdk.im.message.ISDPMessage> findMessages(com.nd.sdp.im.common.utils.db.sqlBuilder.interfaces.select.ISelectBuilder builder) { return null; }
}
