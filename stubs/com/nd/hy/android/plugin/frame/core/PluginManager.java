// Stand-in for the plug-in manager of the maker's plug-in frame (com.nd.hy.android.plugin.frame), absent from the
// sources: holds the context its application's plug-ins share.
package com.nd.hy.android.plugin.frame.core;

public class PluginManager {

    private final PluginContext mPluginContext;

    public PluginManager(PluginContext pluginContext) {
        mPluginContext = pluginContext;
    }

    public PluginContext getPluginContext() {
        return mPluginContext;
    }

    private final java.util.Map<String, Plugin> mPlugins = new java.util.LinkedHashMap<>();

    public void addPlugin(String id, Plugin plugin) {
        mPlugins.put(id, plugin);
    }

    /** The plug-ins added, in the order they were added. */
    public java.util.List<Plugin> getPluginList() {
        return new java.util.ArrayList<>(mPlugins.values());
    }

    /** The same list, under the name other callers use. */
    public java.util.List<Plugin> getPlugins() {
        return getPluginList();
    }

    /** The plug-in added under this id, or null. */
    public Plugin getPlugin(String id) {
        return mPlugins.get(id);
    }
}
