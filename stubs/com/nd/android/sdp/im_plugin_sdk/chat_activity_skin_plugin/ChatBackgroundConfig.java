// Stand-in for com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin;

public class ChatBackgroundConfig {
}
