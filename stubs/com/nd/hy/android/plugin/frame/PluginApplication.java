// Stand-in for the application base of the maker's plug-in frame (com.nd.hy.android.plugin.frame), absent from the
// sources: each application gets its own app id and a plug-in manager whose context leads back to the application.
package com.nd.hy.android.plugin.frame;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginManager;

import java.util.UUID;

public abstract class PluginApplication<A extends PluginApplication> implements IPluginApplication {

    /** Told when the application starts and when it stops. */
    public interface OnApplicationListener<T extends PluginApplication> {
        void onApplicationStart(T application);

        void onApplicationStop(T application);
    }

    private final String mAppId = UUID.randomUUID().toString();
    private final PluginManager mPluginManager = new PluginManager(new PluginContext(this));

    {
        com.nd.hy.android.plugin.frame.core.PluginServices.getInstance().register(this);
    }

    @Override
    public String getAppId() {
        return mAppId;
    }

    public PluginManager getPluginManager() {
        return mPluginManager;
    }

    /** The context the application's plug-ins share; its get() is this application. */
    @SuppressWarnings("unchecked")
    public PluginContext<A> getPluginContext() {
        return mPluginManager.getPluginContext();
    }

    /** The Android context the application works in (a host's page where it has one). */
    public android.content.Context getContext() {
        return com.nd.smartcan.frame.util.AppContextUtils.getContext();
    }

    /** Whether the application is shown full screen (an application without a host is not). */
    public boolean isFullScreen() {
        return false;
    }

    /** Asks the host to close the application; an application without a host has nothing to close. */
    public void finish() {
    }
}
