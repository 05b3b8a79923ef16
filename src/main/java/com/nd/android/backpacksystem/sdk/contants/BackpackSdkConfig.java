package com.nd.android.backpacksystem.sdk.contants;

/**
 * The backpack server that the backpack SDK's requests go to (set by the host component at start).
 */
public final class BackpackSdkConfig {

    /** Base address of the backpack server, without the trailing slash; the requests add "/c/...". */
    public static String serverUrl = "";

    private BackpackSdkConfig() {
    }

    public static void setEnvironment(String url) {
        String value = url == null ? "" : url;
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        serverUrl = value;
    }
}
