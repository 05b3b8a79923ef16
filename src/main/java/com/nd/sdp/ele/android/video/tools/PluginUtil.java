/*
 * Finds plugins for an app id by walking from the PluginServices singleton to the app's
 * PluginApplication and then its PluginManager. Each step yields null when a link is missing, so
 * callers such as the lock-mode check must handle null.
 */
package com.nd.sdp.ele.android.video.tools;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.ele.android.video.plugins.VideoLockPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PluginUtil {
    public PluginUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static List<Plugin> getPluginList(String appId) {
        PluginManager pm = getPluginManager(appId);
        // Returns null, not an empty list, when the app has no plugin application.
        return pm == null?null:pm.getPluginList();
    }

    public static Plugin getPlugin(String appId, String pluginId) {
        Plugin plugin = null;
        PluginManager pm = getPluginManager(appId);
        if(pm != null) {
            try {
                // Exceptions from the manager are printed and turn into a null result.
                plugin = pm.getPlugin(pluginId);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return plugin;
    }

    public static PluginManager getPluginManager(String appId) {
        PluginApplication pluginApplication = PluginServices.getInstance().getPluginApplication(appId);
        return pluginApplication == null?null:pluginApplication.getPluginManager();
    }

    public static VideoLockPlugin getLockPlugin(String appId) {
        Plugin plugin = getPlugin(appId, "@+id/video_lock");
        // Returns null both when no plugin has this id and when the plugin found is not a
        // VideoLockPlugin.
        plugin = (Plugin)(plugin != null && plugin instanceof VideoLockPlugin?(VideoLockPlugin)plugin:null);
        return (VideoLockPlugin)plugin;
    }
}
