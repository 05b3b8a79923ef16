// Stand-in for com.nd.android.sdp.im_plugin_sdk.IBottomFunction of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.sdp.im_plugin_sdk;

public interface IBottomFunction {

    String getServerConfigCode();
}
