package nd.sdp.android.im.core.entityGroup;

/**
 * IEntityGroupIdGetter of the IM SDK, with the members that its callers use.
 */
public interface IEntityGroupIdGetter {
    default String getEntityGroupIdFromLocal(String conversationId) { return null; }
    default String getEntityGroupIdFromServer(String conversationId) { return null; }
    default nd.sdp.android.im.sdk.im.enumConst.EntityGroupType getType() { return null; }
}
