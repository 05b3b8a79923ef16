// Stand-in for the application interface of the maker's plug-in frame (com.nd.hy.android.plugin.frame), absent from
// the sources: an application made of plug-ins, known by its app id.
package com.nd.hy.android.plugin.frame;

public interface IPluginApplication {

    String getAppId();
}
