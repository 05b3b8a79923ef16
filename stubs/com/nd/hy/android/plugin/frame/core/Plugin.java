// Stand-in for the plug-in base of the maker's plug-in frame (com.nd.hy.android.plugin.frame), absent from the
// sources: one part of a plug-in application, made with the application's context and its configuration entry;
// it is told when it has been created and can be shown.
package com.nd.hy.android.plugin.frame.core;

import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public abstract class Plugin {

    private final PluginContext mPluginContext;
    private final PluginEntry mPluginEntry;
    private boolean mVisible;

    public Plugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        mPluginContext = pluginContext;
        mPluginEntry = pluginEntry;
    }

    public void onCreated() {
    }

    public void show() {
        mVisible = true;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void hide() {
        mVisible = false;
    }

    public PluginEntry getPluginEntry() {
        return mPluginEntry;
    }

    /** The Android context the plug-in works in: the application's. */
    public android.content.Context getContext() {
        return com.nd.smartcan.frame.util.AppContextUtils.getContext();
    }
}
