package com.nd.android.im.chatroom_sdk.dao;

/**
 * Where the chat-room SDK's requests go: the chat-room server (CHAT_ROOM_URL of the IM component's settings)
 * and the content service folder of the rooms' covers (CHAT_ROOM_CS_SERVER_NAME).
 */
public final class ServerUrl {
    private static final String API_VERSION = "/v0.1";

    private static volatile String sUrl = "https://im-chatroom.apps.example";
    private static volatile String sCsServerName = "chatroom";

    private ServerUrl() {
    }

    public static String getUrl() {
        return sUrl;
    }

    /** The server's address; a trailing '/' is dropped. */
    public static void setUrl(String url) {
        sUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** The root of the server's API. */
    public static String getApiUrl() {
        return sUrl + API_VERSION;
    }

    public static String getCsServerName() {
        return sCsServerName;
    }

    public static void setCsServerName(String csServerName) {
        sCsServerName = csServerName;
    }
}
