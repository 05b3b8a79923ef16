// Stand-in for INoDisturbObserver of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.noDisturb;

/**
 * INoDisturbObserver of the IM SDK, with the members that its callers use.
 */
public interface INoDisturbObserver {
    default void onNoDisturbStatusChanged(String convId, boolean noDisturb) {}
}
