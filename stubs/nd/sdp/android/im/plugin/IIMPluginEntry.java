// Stand-in for IIMPluginEntry of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.plugin;

/**
 * IIMPluginEntry of the IM SDK, with the members that its callers use.
 */
public interface IIMPluginEntry {
}
