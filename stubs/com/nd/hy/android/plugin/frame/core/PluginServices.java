// Stand-in for the application registry of the maker's plug-in frame (com.nd.hy.android.plugin.frame), absent from
// the sources: every plug-in application made is known here by its app id while it is alive.
package com.nd.hy.android.plugin.frame.core;

import com.nd.hy.android.plugin.frame.PluginApplication;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PluginServices {

    private static final PluginServices INSTANCE = new PluginServices();

    private final Map<String, WeakReference<PluginApplication>> mApplications = new HashMap<>();

    public static PluginServices getInstance() {
        return INSTANCE;
    }

    public synchronized void register(PluginApplication application) {
        mApplications.put(application.getAppId(), new WeakReference<>(application));
    }

    /** The application of this app id, or null when there is none (any more). */
    @SuppressWarnings("unchecked")
    public synchronized <T extends PluginApplication> T getPluginApplication(String appId) {
        WeakReference<PluginApplication> reference = appId == null ? null : mApplications.get(appId);
        PluginApplication application = reference == null ? null : reference.get();
        if (application == null && appId != null) {
            mApplications.remove(appId);
        }
        return (T) application;
    }
}
