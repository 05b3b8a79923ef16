// Stands in for the e-learning reader SDK's bottom-view plug-in: the extra last page a reader shows after the
// document when the bottom view is enabled.
package com.nd.sdp.ele.android.reader.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderPlayer;

public class BottomViewPlugin extends ReaderPlugin {

    public BottomViewPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    public static class BottomViewHelper {
        /** Whether the running reader with this app id shows the bottom view. */
        public static boolean hasBottom(String appId) {
            ReaderPlayer readerPlayer = ReaderPlayer.get(appId);
            return readerPlayer != null && readerPlayer.isBottomViewPluginEnabled();
        }
    }
}
