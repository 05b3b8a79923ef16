// Stands in for the e-learning reader SDK's base of reader plug-ins that take notes on the page shown.
package com.nd.sdp.ele.android.reader.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public abstract class ReaderNotePlugin extends ReaderPlugin {

    public ReaderNotePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }
}
