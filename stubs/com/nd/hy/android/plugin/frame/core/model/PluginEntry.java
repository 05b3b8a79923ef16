// Stand-in for the plug-in entry of the maker's plug-in frame (com.nd.hy.android.plugin.frame), absent from the
// sources: one plug-in's line of the application's plug-in configuration, handed to the plug-in it makes.
package com.nd.hy.android.plugin.frame.core.model;

public class PluginEntry {
}
