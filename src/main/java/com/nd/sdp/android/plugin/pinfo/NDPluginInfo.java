/*
 * Mutable record of one plug-in: its name, file path and integer version, all public fields.
 */
package com.nd.sdp.android.plugin.pinfo;

/**
 * 一个插件的登记信息
 */
public class NDPluginInfo {

    public String pluginName;
    public String pluginPath;
    public int version;

    public NDPluginInfo(String pluginName, String pluginPath, int version) {
        this.pluginName = pluginName;
        this.pluginPath = pluginPath;
        this.version = version;
    }
}
