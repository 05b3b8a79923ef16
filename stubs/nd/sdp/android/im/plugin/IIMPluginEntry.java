// Stand-in for IIMPluginEntry of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.plugin;

/**
 * IIMPluginEntry of the IM SDK, with the members that its callers use.
 */
public interface IIMPluginEntry {
    /** The IM SDK starts: the plug-in registers its conversations, receivers and processors. */
    void init(android.content.Context context);

    void clear();
}
