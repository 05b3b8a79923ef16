// Stand-in for IConcernObserver of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.concern;

/**
 * IConcernObserver of the IM SDK, with the members that its callers use.
 */
public interface IConcernObserver {
    default void addConcern() {}
    default void init(String uri) {}
    default void initConcern() {}
    default void onAddConcern(nd.sdp.android.im.contact.friend.model.Concern concern) {}
    default void onDeleteConcern(String uri) {}
    default void onInitConcern() {}
    default void quit() {}
    default void removeConcern() {}
    default void setShake(boolean isShake) {}
}
