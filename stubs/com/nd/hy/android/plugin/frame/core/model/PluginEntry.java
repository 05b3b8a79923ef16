// Stand-in for the plug-in entry of the maker's plug-in frame (com.nd.hy.android.plugin.frame), absent from the
// sources: one plug-in's line of the application's plug-in configuration, handed to the plug-in it makes; it holds
// where the plug-in's view goes in its application's container (left, top, width, height, px; gravity), and whether
// it is shown over the others taking their touches (modal); relativeToContext: placed in the whole page rather than
// in the container.
package com.nd.hy.android.plugin.frame.core.model;

public class PluginEntry {
    public String id;

    public int left;
    public int top;
    public int width;
    public int height;
    public int gravity;
    public boolean modal;
    public boolean relativeToContext;
}
