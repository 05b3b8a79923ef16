package nd.sdp.android.im.sdk.group;

/**
 * IRelatedGroupObserver of the IM SDK, with the members that its callers use.
 */
public interface IRelatedGroupObserver {
    default void onAidRelatedGroupChange(nd.sdp.android.im.contact.group.model.RelatedGroup p0) {}
    default void onDelete(Long p0) {}
    default void onLoadListFailed(Throwable p0) {}
    default void onLoadListSuccess() {}
}
