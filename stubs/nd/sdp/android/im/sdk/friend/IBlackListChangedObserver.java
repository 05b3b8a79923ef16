// Stand-in for IBlackListChangedObserver of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.friend;

/**
 * IBlackListChangedObserver of the IM SDK, with the members that its callers use.
 */
public interface IBlackListChangedObserver {
    default void onAddBlackList(String uri) {}
    default void onInited() {}
    default void onRemoveBlackList(String uri) {}
}
