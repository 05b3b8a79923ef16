// Stand-in for IIMDbUpgradeListener of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.observer;

/**
 * IIMDbUpgradeListener of the IM SDK, with the members that its callers use.
 */
public interface IIMDbUpgradeListener {
}
