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

    /** The plug-in's own view, put into its application's container (none: the plug-in has no view). */
    public android.view.View onCreateView(android.view.LayoutInflater inflater) {
        return null;
    }

    /** Binds the plug-in to its view: its own view, else its application's container. */
    public void onBindView(android.view.View contentView) {
    }

    public void onCreated() {
    }

    public void show() {
        mVisible = true;
    }

    /** Shows the plug-in; relayout: at the place its entry now holds. */
    public void show(boolean relayout) {
        show();
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void hide() {
        mVisible = false;
    }

    public PluginContext getPluginContext() {
        return mPluginContext;
    }

    public PluginEntry getPluginEntry() {
        return mPluginEntry;
    }

    /** The plug-in's id in its application's plug-in configuration. */
    public String getId() {
        return mPluginEntry == null ? null : mPluginEntry.id;
    }

    /** The id of the application the plug-in belongs to. */
    public String getAppId() {
        return mPluginContext == null || mPluginContext.get() == null ? null : mPluginContext.get().getAppId();
    }

    /** Life of the application, told to each of its plug-ins. */
    public void onAppStart() {
    }

    /** Answers true to keep the application from being destroyed now. */
    public boolean onBeforeAppDestroy() {
        return false;
    }

    public void onAppDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLoad() {
    }

    public void onUnLoad() {
    }

    public void onBackPressed() {
    }

    public void onModeChanged(com.nd.hy.android.plugin.frame.core.model.Mode mode) {
    }

    /** The Android context the plug-in works in: its application's (the host page where it has one). */
    public android.content.Context getContext() {
        return mPluginContext == null ? com.nd.smartcan.frame.util.AppContextUtils.getContext() : mPluginContext.getContext();
    }
}
