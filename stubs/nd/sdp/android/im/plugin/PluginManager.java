// Stand-in for PluginManager of the maker's IM SDK, absent from the sources: the members that its callers use
// (init starts the IM SDK plug-ins of the service list Provider_IIMPluginEntry).
package nd.sdp.android.im.plugin;

/**
 * PluginManager of the IM SDK, with the members that its callers use.
 */
public class PluginManager implements com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable {
    private boolean mInitialized;

    /** Starts every IM SDK plug-in that the service list names, once (the IM SDK's init). */
    public synchronized void init(android.content.Context p0) {
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        for (IIMPluginEntry entry : com.nd.sdp.android.serviceloader.AnnotationServiceLoader.load(IIMPluginEntry.class)) {
            try {
                entry.init(p0);
            } catch (RuntimeException e) {
                android.util.Log.w("PluginManager", entry.getClass().getName() + ": " + e);
            }
        }
    }
}
