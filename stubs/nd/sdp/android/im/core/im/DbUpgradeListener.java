// Stand-in for DbUpgradeListener of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.im;

/**
 * DbUpgradeListener of the IM SDK, with the members that its callers use.
 */
public class DbUpgradeListener {
    public static nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener listener;
}
