// Stand-in for com.nd.android.sdp.im_plugin_sdk.PluginClass of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.sdp.im_plugin_sdk;

public interface PluginClass {
    Object get(String key);

    void put(String key, Object value);

}
