// Stand-in for com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin;

public interface IChatActivitySkinFunction {

    /** The IM's side: asked to load a chat skin from a url. */
    interface IIMCallback {
        void loadSkin(String url);
    }

    void addCallback(IIMCallback callback);

    void onAfterInit();

    void onLogoutEvent();

    void onLoadSkinSuccess(String text);

    void onLoginEvent();

    ChatBackgroundConfig getChatBackgroundConfig();
}
