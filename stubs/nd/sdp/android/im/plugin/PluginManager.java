// Stand-in for PluginManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.plugin;

/**
 * PluginManager of the IM SDK, with the members that its callers use.
 */
public class PluginManager implements com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable {
    public void init(android.content.Context p0) {}
}
